/*
 * Gift list reply of result text, a top-level number and DataListBean rows of two Strings each,
 * all with plain accessors.
 */
package com.torleria.forest.bean;

import java.util.List;

/**
 * Gift list reply; number is the user's flower balance.
 */
public class GiftListBean {

    private String result;
    /**
     * A String, so any arithmetic on this balance needs a parse that must handle null.
     */
    private String number;
    private List<DataListBean> dataList;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One gift; status is the local selection flag.
     */
    public static class DataListBean {

        /**
         * The row's number is also text, so comparing it with the top-level number needs both
         * parsed.
         */
        private String number;
        /**
         * A String flag, so selection is tested by comparing text, and it is null until set.
         */
        private String status;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
