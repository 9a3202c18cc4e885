/*
 * Holds a result string and a list of entries, each with only a title and a status; accessors
 * store and return values without checks. Entries carry no id, so two entries with the same title
 * cannot be told apart by content.
 */
package com.torleria.forest.bean;

import java.util.List;

/**
 * Report reasons reply.
 */
public class ReportReason {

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

        private String title;
        /**
         * Free text. Setting it on one entry leaves every other entry untouched, so keeping a
         * single choice is up to the caller.
         */
        private String status;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
