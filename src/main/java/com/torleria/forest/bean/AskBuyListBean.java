/*
 * Carries one page of ask-to-buy rows: result text, an int page count and a list of DataListBean
 * entries whose seven fields are all Strings with plain accessors.
 */
package com.torleria.forest.bean;

import java.util.List;

/**
 * Paged ask-to-buy list reply.
 */
public class AskBuyListBean {

    private String result;
    /**
     * 0 until set, since an int has no null.
     */
    private int totalPage;
    /**
     * Stored and returned as the same reference; null until set.
     */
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
     * One ask-to-buy row.
     */
    public static class DataListBean {

        private String id;
        private String title;
        /**
         * number is a String here but an int in BuyInfoDetailBean, so moving a value between the
         * two needs a parse or a format step.
         */
        private String number;
        /**
         * Both dates are raw text with no format check, so comparing or sorting them needs parsing
         * first.
         */
        private String end_date;
        private String create_date;
        private String member_id;
        /**
         * expired is text, not a boolean; callers must compare its string value and handle null.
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

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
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

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getExpired() {
            return expired;
        }

        public void setExpired(String expired) {
            this.expired = expired;
        }
    }
}
