/*
 * Holds one page of comments for a video: result text, total comment count, page count and the
 * comment entries, with plain accessors only. Unlike the video lists it carries totalCount as well
 * as totalPage. Its entry names the like counter likeNumber in camelCase rather than like_number,
 * so the reply key must be likeNumber.
 */
package com.torleria.forest.bean;

import java.util.List;

/**
 * Paged video comments reply.
 */
public class VideoCommentListBean {

    private String result;
    /**
     * Both counts are ints and stay 0 when the reply omits them, so a missing count and a real
     * zero look the same.
     */
    private int totalCount;
    private int totalPage;
    /**
     * Null, not an empty list, when dataList is missing.
     */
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
     * One comment.
     */
    public static class DataListBean {

        private String id;
        private String icon;
        private String nickname;
        private String content;
        private String create_date;
        /**
         * like is a String and likeNumber an int, and nothing here keeps the two consistent; a
         * caller that changes one must set the other itself.
         */
        private String like;
        private int likeNumber;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public String getLike() {
            return like;
        }

        public void setLike(String like) {
            this.like = like;
        }

        public int getLikeNumber() {
            return likeNumber;
        }

        public void setLikeNumber(int likeNumber) {
            this.likeNumber = likeNumber;
        }
    }
}
