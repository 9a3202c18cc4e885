/*
 * Carries one page of cargo posts: a result string, the total page count and the rows, each row a
 * DataListBean holding a post's contact, route, start coordinates and media. The outer fields are
 * read through plain getters with no checks, so a caller paging through posts compares its page
 * number with totalPage and must handle a null dataList itself. The row class is static and
 * Serializable, so a single row can be passed on by Java serialization without the outer reply.
 */
package com.torleria.forest.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Paged cargo-seeks-truck posts reply.
 */
public class HzzcInfo {

    private String result;
    /**
     * Stays 0 when never set; a caller checking page <= totalPage would then stop before page 1.
     */
    private int totalPage;
    private List<DataListBean> dataList;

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

    /**
     * Returns the held list itself, so adding or removing rows through it changes this reply.
     */
    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One cargo post.
     */
    public static class DataListBean implements Serializable {

        private String id;
        private String member_id;
        /**
         * Status is text, so any comparison must use the exact string value; for example "1" and
         * "01" differ.
         */
        private String status;
        private String name;
        private String phone;
        private String start_province_city_town;
        private String address;
        private String end_province_city_town;
        private String end_address;
        /**
         * Kept as text, so numeric use needs parsing, and Double.parseDouble throws on null or on
         * text that is not a number.
         */
        private String start_lat;
        private String start_lon;
        private String content;
        /**
         * Java serialization of a row succeeds only if the list object stored here is itself
         * serializable, as ArrayList is; the List type alone does not ensure it.
         */
        private List<String> images;
        private String video;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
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

        public String getStart_province_city_town() {
            return start_province_city_town;
        }

        public void setStart_province_city_town(String start_province_city_town) {
            this.start_province_city_town = start_province_city_town;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getEnd_province_city_town() {
            return end_province_city_town;
        }

        public void setEnd_province_city_town(String end_province_city_town) {
            this.end_province_city_town = end_province_city_town;
        }

        public String getEnd_address() {
            return end_address;
        }

        public void setEnd_address(String end_address) {
            this.end_address = end_address;
        }

        public String getStart_lat() {
            return start_lat;
        }

        public void setStart_lat(String start_lat) {
            this.start_lat = start_lat;
        }

        public String getStart_lon() {
            return start_lon;
        }

        public void setStart_lon(String start_lon) {
            this.start_lon = start_lon;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }
    }
}
