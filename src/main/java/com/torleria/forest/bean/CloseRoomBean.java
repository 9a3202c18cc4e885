/*
 * Plain data holder for a room-closing reply: result and resultNote text, a gift count, a times
 * value and looks, each read and written directly through its getter and setter.
 */
package com.torleria.forest.bean;

public class CloseRoomBean {

    /**
     * result :
     * gift : 0
     * times : 0
     * looks : 0
     * resultNote :
     */

    private String result;
    private int gift;
    private long times;
    /**
     * looks is a String although the sample above shows 0, so numeric use needs parsing; gift
     * reads 0 and times 0L until set.
     */
    private String looks;
    private String resultNote;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getGift() {
        return gift;
    }

    public void setGift(int gift) {
        this.gift = gift;
    }

    public long getTimes() {
        return times;
    }

    public void setTimes(long times) {
        this.times = times;
    }

    public String getLooks() {
        return looks;
    }

    public void setLooks(String looks) {
        this.looks = looks;
    }

    public String getResultNote() {
        return resultNote;
    }

    public void setResultNote(String resultNote) {
        this.resultNote = resultNote;
    }
}
