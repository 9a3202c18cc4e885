/*
 * Wraps one artisan reply: result and resultNote text plus a single DataBean whose fourteen String
 * fields are exposed through plain getters and setters; only DataBean is Serializable, so a record
 * can be passed on its own while the outer wrapper cannot.
 */
package com.torleria.forest.bean;

import java.io.Serializable;

/**
 * Artisan detail reply.
 */
public class ArtisanInfo {

    private String result;
    private String resultNote;
    /**
     * Null before setData runs or when no record was set; callers must check it before reading any
     * field.
     */
    private DataBean data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultNote() {
        return resultNote;
    }

    public void setResultNote(String resultNote) {
        this.resultNote = resultNote;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One artisan record.
     */
    public static class DataBean implements Serializable {

        /**
         * All fields are Strings, so the whole record serializes; no serialVersionUID is declared,
         * so the default computed one applies.
         */
        private String id;
        private String memberid;
        private String name;
        private String phone;
        /**
         * number is text here, so no numeric range is enforced.
         */
        private String number;
        private String teamType;
        private String content;
        /**
         * Spelled remarks here while ArtisanListInfo.DataBean uses remark, so the two row types do
         * not share this field by name.
         */
        private String remarks;
        private String location;
        private String address;
        private String status;
        /**
         * lat and lon are kept as strings; using them as coordinates needs parsing, which fails on
         * null or non-numeric text. ArtisanListInfo.DataBean has no lat or lon.
         */
        private String lat;
        private String lon;
        /**
         * distance is text as set; nothing here computes it from lat and lon.
         */
        private String distance;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMemberid() {
            return memberid;
        }

        public void setMemberid(String memberid) {
            this.memberid = memberid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getTeamType() {
            return teamType;
        }

        public void setTeamType(String teamType) {
            this.teamType = teamType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }
}
