/*
 * Holds one page of machinery posts: result and resultNote text, an int page count and a list of
 * DataListBean rows. Each row is Serializable and carries fourteen Strings plus an image list, all
 * through plain getters and setters, so a single row can be passed along on its own while the
 * outer reply cannot.
 */
package com.torleria.forest.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Paged construction-machinery posts reply.
 */
public class GcjxInfo {

    private String result;
    private String resultNote;
    /**
     * 0 when never set, as an int.
     */
    private int totalPage;
    /**
     * The list passed in is the one returned; null until set.
     */
    private List<DataListBean> dataList;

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

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One machinery post.
     */
    public static class DataListBean implements Serializable {

        private String id;
        private String member_id;
        private String status;
        /**
         * type and type_name are separate fields; nothing here keeps them in step, so setting one
         * leaves the other unchanged.
         */
        private String type;
        private String type_name;
        /**
         * xh and dun are plain text fields with no checks; they hold whatever was set.
         */
        private String xh;
        private String dun;
        private String name;
        private String phone;
        private String province_city_town;
        private String address;
        /**
         * Serialized as part of the row, so the stored list object must itself be serializable for
         * a row to serialize; the getter returns that same list.
         */
        private List<String> images;
        /**
         * video is a single String, while images is a list.
         */
        private String video;
        /**
         * lat and lon are text and need parsing before use as numbers.
         */
        private String lat;
        private String lon;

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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getXh() {
            return xh;
        }

        public void setXh(String xh) {
            this.xh = xh;
        }

        public String getDun() {
            return dun;
        }

        public void setDun(String dun) {
            this.dun = dun;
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

        public String getProvince_city_town() {
            return province_city_town;
        }

        public void setProvince_city_town(String province_city_town) {
            this.province_city_town = province_city_town;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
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
