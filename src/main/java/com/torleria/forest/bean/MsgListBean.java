/*
 * Carries one page of messages: result, totalPage and rows with title, content, time, state, type,
 * phone, images and a buyingid. Rows are static and Serializable, so one message can be passed on
 * by Java serialization, provided its images list object is serializable too.
 */
package com.torleria.forest.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Paged message list reply.
 */
public class MsgListBean {

    private String result;
    /**
     * Defaults to 0 when never set.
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
     * Returns the held list itself; callers that mark a row read by editing it change this reply.
     */
    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One message; state "0" is unread.
     */
    public static class DataListBean implements Serializable {

        private String id;
        private String title;
        private String content;
        private String time;
        /**
         * A string, so an unread check written as "0".equals(state) stays false for null instead
         * of throwing.
         */
        private String state;
        /**
         * Type is text too, and this class does not tie it to which fields are filled.
         */
        private String type;
        private String phone;
        /**
         * The image list is null rather than empty when never set, so iterate only after a null
         * check.
         */
        private List<String> images;
        private String buyingid;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public String getBuyingid() {
            return buyingid;
        }

        public void setBuyingid(String buyingid) {
            this.buyingid = buyingid;
        }
    }
}
