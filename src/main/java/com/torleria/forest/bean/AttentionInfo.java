/*
 * Holds one page of member rows for a follow list: result text, an int page count and DataListBean
 * entries of four Strings each, all with plain accessors.
 */
package com.torleria.forest.bean;

import java.util.List;

/**
 * Paged follower/following list reply.
 */
public class AttentionInfo {

    private String result;
    /**
     * Reads 0 when never set.
     */
    private int totalPage;
    /**
     * The same reference is returned as stored; null until set.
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
     * One followed or following member.
     */
    public static class DataListBean {

        private String id;
        private String icon;
        private String nickname;
        /**
         * attention is a String, so the follow state is tested by text comparison, and it may be
         * null.
         */
        private String attention;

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

        public String getAttention() {
            return attention;
        }

        public void setAttention(String attention) {
            this.attention = attention;
        }
    }
}
