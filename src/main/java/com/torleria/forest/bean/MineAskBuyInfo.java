/*
 * Carries one page of the user's own ask-to-buy posts plus three counters as strings, which belong
 * to the whole reply rather than to any row. Each row gives an id, a title, end and create dates,
 * an int number and an expired marker.
 */
package com.torleria.forest.bean;

import java.util.List;

/**
 * Paged own ask-to-buy posts reply with the three tab counters.
 */
public class MineAskBuyInfo {

    private String result;
    /**
     * Defaults to 0 when never set.
     */
    private int totalPage;
    private List<DataListBean> dataList;
    /**
     * The three counters are strings while the row number is an int, so showing them as badges
     * needs no parsing but summing them does.
     */
    private String baojia_number;
    private String end_number;
    private String abort_number;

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

    public String getBaojia_number() {
        return baojia_number;
    }

    public void setBaojia_number(String baojia_number) {
        this.baojia_number = baojia_number;
    }

    public String getEnd_number() {
        return end_number;
    }

    public void setEnd_number(String end_number) {
        this.end_number = end_number;
    }

    public String getAbort_number() {
        return abort_number;
    }

    public void setAbort_number(String abort_number) {
        this.abort_number = abort_number;
    }

    /**
     * One own ask-to-buy post.
     */
    public static class DataListBean {

        private String id;
        private String title;
        /**
         * Dates are strings in whatever format arrives; comparing them as strings orders them
         * correctly only for fixed-width formats such as yyyy-MM-dd.
         */
        private String end_date;
        private String create_date;
        /**
         * Unlike the counters above this is an int, so a value that is never set reads as 0 rather
         * than null.
         */
        private int number;
        /**
         * Expired is text, not a boolean; callers compare it against the exact string the reply
         * uses.
         */
        private String expired;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getExpired() {
            return expired;
        }

        public void setExpired(String expired) {
            this.expired = expired;
        }
    }
}
