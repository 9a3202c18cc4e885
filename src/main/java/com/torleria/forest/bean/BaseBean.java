/*
 * Shared reply shape of five String fields; four have both a getter and a setter, while money has
 * only a getter.
 */
package com.torleria.forest.bean;

/**
 * Common server reply; res carries an encrypted payload when present, money the fee a
 * certification reply charges.
 */
public class BaseBean {

    private String result;
    private String resultNote;
    /**
     * Opaque text; nothing in this class decodes it.
     */
    private String res;
    private String roomId;
    /**
     * No setter exists, so within this class money stays null unless the field is written
     * directly.
     */
    private String money;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultNote() {
        return resultNote;
    }

    public void setResultNote(String resultNote) {
        this.resultNote = resultNote;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getMoney() {
        return money;
    }
}
