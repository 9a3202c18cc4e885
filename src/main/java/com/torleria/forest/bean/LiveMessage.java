/*
 * Plain holder of one live room message's fields with no checks, so a sender fills whichever
 * fields the chosen type needs.
 */
package com.torleria.forest.bean;

/**
 * Live room message, sent to other room members as Gson JSON; type 0 enter/leave, 1 flowers, 2 chat.
 */
public class LiveMessage {

    /**
     * An int that defaults to 0, so a message whose type is never set reads as enter/leave.
     */
    private int type;
    private String status;
    private String nickname;
    /**
     * roomId and memberId are strings, so compare them with equals, not ==.
     */
    private String roomId;
    private String memberId;
    private String message;
    /**
     * Flower count as text; Gson writes it as a JSON string, not a number.
     */
    private String flowerNumber;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFlowerNumber() {
        return flowerNumber;
    }

    public void setFlowerNumber(String flowerNumber) {
        this.flowerNumber = flowerNumber;
    }
}
