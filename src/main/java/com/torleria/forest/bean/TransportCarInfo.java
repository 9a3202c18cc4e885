/*
 * Holds a result string and a list of entries, each with an int type and phone, address and video
 * strings. Accessors store and return values without checks.
 */
package com.torleria.forest.bean;

import java.util.List;

/**
 * Logistics home banner reply.
 */
public class TransportCarInfo {

    private String result;
    private List<DataListBean> dataList;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One banner entry.
     */
    public static class DataListBean {

        /**
         * An int, so an entry without it reads 0. No values are named in this class, so callers
         * that branch on it must decide whether 0 means unset or is a real case.
         */
        private int type;
        private String phone;
        private String address;
        /**
         * Can be set together with phone and address; nothing here makes them exclusive.
         */
        private String video;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }
    }
}
