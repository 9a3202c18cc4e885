/*
 * Holds one page of posts: totalPage and a dataList of rows, each with ids, vehicle fields,
 * contact, place, media and starting coordinates. The outer class does not implement Serializable
 * but its row class does. So a single row can go through Java serialization on its own, while the
 * page wrapper cannot. Accessors hold no logic.
 */
package com.torleria.forest.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Paged truck-seeks-cargo posts reply.
 */
public class TransInfo {

    private String result;
    /**
     * An int, so it reads 0 when never set.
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

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One truck post; hccar_title is the tonnage.
     */
    public static class DataListBean implements Serializable {

        private String id;
        private String member_id;
        /**
         * Text with no values defined here.
         */
        private String status;
        private String carname;
        /**
         * hccar_length and hccar_title are text, so their units and number formats are whatever
         * was stored.
         */
        private String hccar_length;
        private String hccar_title;
        private String name;
        private String phone;
        private String province_city_town;
        private String address;
        /**
         * Because the row is Serializable, the list placed here must be a serializable
         * implementation, or writing the row fails with NotSerializableException.
         */
        private List<String> images;
        private String video;
        /**
         * start_lat and start_lon have getters but no setters, and nothing in this class assigns
         * them. So they stay null unless filled by field access from outside the class, such as
         * reflection.
         */
        private String start_lat;
        private String start_lon;

        /**
         * Returns text that may be null; a caller placing a point on a map must check for null and
         * parse the value first.
         */
        public String getStart_lat() {
            return start_lat;
        }

        public String getStart_lon() {
            return start_lon;
        }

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

        public String getCarname() {
            return carname;
        }

        public void setCarname(String carname) {
            this.carname = carname;
        }

        public String getHccar_length() {
            return hccar_length;
        }

        public void setHccar_length(String hccar_length) {
            this.hccar_length = hccar_length;
        }

        public String getHccar_title() {
            return hccar_title;
        }

        public void setHccar_title(String hccar_title) {
            this.hccar_title = hccar_title;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Stored as given, with no format check.
         */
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
    }
}
