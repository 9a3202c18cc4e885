/*
 * Carries one page of the user's comments: result, totalPage and rows with nickname, creation
 * date, text and image list. Its rows are not Serializable, unlike the rows in several other
 * replies here.
 */
package com.torleria.forest.bean;

import java.util.List;

/**
 * Paged own comments reply.
 */
public class MyCommentListBean {

    private String result;
    /**
     * Defaults to 0 when never set, so paging code sees no pages.
     */
    private int totalPage;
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

    /**
     * Returns the held list itself, not a copy.
     */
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

        private String nickname;
        /**
         * Creation date as text in the form received; no parsing is done here.
         */
        private String createDate;
        private String content;
        /**
         * Image list held by reference; null when never set, so check it before iterating.
         */
        private List<String> images;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }
    }
}
