/*
 * Holds a result string, a total count and one list of member rows, each with icon, nickname,
 * phone and createDate strings. Accessors store and return values without checks, and the list
 * getter returns the stored reference.
 */
package com.torleria.forest.bean;

import java.util.List;

/**
 * Invited members reply.
 */
public class SpreaderList {

    private String result;
    /**
     * Counts rows, not pages, unlike totalPage in other types here. It is an int that defaults to
     * 0, and it is never compared with the size of dataList here, so the two can differ.
     */
    private int totalCount;
    private List<DataListBean> dataList;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One invited member.
     */
    public static class DataListBean {

        private String icon;
        private String nickname;
        private String phone;
        /**
         * Kept as text; parsing or formatting it is up to the caller, and a malformed value passes
         * through unchanged.
         */
        private String createDate;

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

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
