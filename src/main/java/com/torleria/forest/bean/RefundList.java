/*
 * Holds a result string and a list of entries, each with an id, a name and a status string;
 * accessors only store and return values. The list getter returns the stored reference, so
 * changing an entry's status through it changes the entry held by this object.
 */
package com.torleria.forest.bean;

import java.util.List;

/**
 * After-sale reasons reply.
 */
public class RefundList {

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
     * One reason; status is the local selection flag.
     */
    public static class DataListBean {

        private String id;
        private String name;
        /**
         * No fixed values are defined here. For only one entry to stay chosen, a caller must clear
         * the others itself, because nothing in this class does.
         */
        private String status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
