/*
 * Models one page of an artisan listing: result text, an int page count and a list of DataBean
 * rows, each holding twelve String fields with plain accessors; unlike ArtisanInfo.DataBean these
 * rows are not Serializable and carry no coordinates.
 */
package com.torleria.forest.bean;

import java.util.List;

/**
 * Paged artisan list reply; rows sit under data.
 */
public class ArtisanListInfo {

    private String result;
    /**
     * Primitive int, so it reads 0 when never set rather than null.
     */
    private int totalPage;
    /**
     * The same list reference goes in and comes out; null until set, and it may be empty for a
     * page with no rows.
     */
    private List<DataBean> data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One artisan row.
     */
    public static class DataBean {

        private String id;
        private String memberid;
        private String name;
        private String phone;
        private String number;
        private String teamType;
        private String content;
        /**
         * remark, singular, where ArtisanInfo.DataBean has remarks.
         */
        private String remark;
        private String location;
        private String address;
        /**
         * status is free text; nothing here limits its values.
         */
        private String status;
        /**
         * Text as set; this row has no coordinates from which it could be recomputed.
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

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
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

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }
}
