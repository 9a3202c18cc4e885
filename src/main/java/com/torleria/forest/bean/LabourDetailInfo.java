/*
 * Carries one labour post as a result string plus a single DataBean with the poster, head count,
 * description, remarks and location with coordinates. Unlike the paged replies there is no page
 * count, and data stays null until set, so readers check it before use. DataBean is static and
 * Serializable, so it can be passed on by Java serialization on its own.
 */
package com.torleria.forest.bean;

import java.io.Serializable;

/**
 * Labour post detail reply.
 */
public class LabourDetailInfo {

    private String result;
    /**
     * A single object, not a list; getData returns this same instance, so edits made through it
     * change the reply.
     */
    private DataBean data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One labour post.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String memberid;
        private String status;
        private String name;
        private String phone;
        /**
         * Head count kept as text; Integer.parseInt throws NumberFormatException on null or on a
         * non-numeric value such as "five".
         */
        private String number;
        private String content;
        /**
         * Remarks appear in this detail bean but not in the LabourInfo.DataBean list rows.
         */
        private String remarks;
        private String location;
        private String address;
        /**
         * Coordinates are strings that any caller needing numbers must parse first; both stay null
         * when never set.
         */
        private String lat;
        private String lon;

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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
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
    }
}
