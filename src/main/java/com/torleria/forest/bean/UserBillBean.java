/*
 * Holds the parsed bill JSON in three top-level fields plus one nested record type, with getters
 * and setters only. Amounts stay text, so any sum or comparison needs parsing by the caller.
 */
package com.torleria.forest.bean;

import java.util.List;

/**
 * Decrypted wallet reply: balance and paged withdrawal records.
 */
public class UserBillBean {

    private String balance;
    /**
     * An int, so a reply without this key leaves it at 0 rather than null.
     */
    private int totalPage;
    /**
     * Null, not empty, when the reply has no dataList key; check before iterating.
     */
    private List<DataListBean> dataList;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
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
     * One withdrawal record.
     */
    public static class DataListBean {

        private String money;
        /**
         * Keeps the reply's snake_case key as the field name, which is why its accessors are
         * getCreate_date and setCreate_date.
         */
        private String create_date;
        private String status;
        private String ordernumber;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getOrdernumber() {
            return ordernumber;
        }

        public void setOrdernumber(String ordernumber) {
            this.ordernumber = ordernumber;
        }
    }
}
