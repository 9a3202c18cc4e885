/*
 * Holds one page of rooms: totalPage gives the page count and dataList the rows, each a flat
 * record of strings for the room, its owner and its counters. Accessors store and return values
 * with no checks, and none of these classes implement Serializable.
 */
package com.torleria.forest.bean;

import java.util.List;

/**
 * Paged live room list reply.
 */
public class RoomListBean {

    private String result;
    /**
     * An int that defaults to 0 when absent, unlike the String fields, which default to null.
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

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One live room.
     */
    public static class DataListBean {

        /**
         * roomId and member_id are separate strings; nothing here links a room to an owner beyond
         * holding both.
         */
        private String roomId;
        private String member_id;
        private String nickname;
        private String icon;
        private String image;
        /**
         * Text with no values defined in this class, so callers must compare exact strings.
         */
        private String status;
        /**
         * looks and attentionNumber are counts held as text. Adding 1 to "9" as a string gives
         * "91", so parse them before doing arithmetic.
         */
        private String looks;
        private String attentionNumber;

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getLooks() {
            return looks;
        }

        public void setLooks(String looks) {
            this.looks = looks;
        }

        public String getAttentionNumber() {
            return attentionNumber;
        }

        /**
         * Accepts any string, including null or non-numeric text.
         */
        public void setAttentionNumber(String attentionNumber) {
            this.attentionNumber = attentionNumber;
        }
    }
}
