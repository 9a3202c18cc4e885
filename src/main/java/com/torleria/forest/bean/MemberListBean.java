/*
 * Carries a result string and a list of nearby members, each with id, icon, nickname, phone,
 * address and coordinates as strings. The member row is static and Serializable, so one row can be
 * handed on by Java serialization without the outer reply; the outer class is not Serializable.
 */
package com.torleria.forest.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Nearby members reply.
 */
public class MemberListBean {

    private String result;
    private List<DataListBean> dataList;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Returns the held list, not a copy; null until set.
     */
    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One member on the map.
     */
    public static class DataListBean implements Serializable {

        /**
         * Id is text; compare it with equals.
         */
        private String id;
        private String icon;
        private String nickname;
        private String phone;
        private String address;
        /**
         * Latitude as text; placing a map marker needs Double.parseDouble, which throws on null or
         * non-numeric text, so check the value before parsing.
         */
        private String lat;
        private String lon;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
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
