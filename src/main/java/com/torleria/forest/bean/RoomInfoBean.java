/*
 * Data holder for a room's details with a plain getter and setter per field. It holds result text,
 * counters, two long timing values, banned as text, and nickname, icon, attention and merchant_id
 * strings.
 */
package com.torleria.forest.bean;

public class RoomInfoBean {

    /**
     * result :
     * looks : 0
     * gifts : 0
     * times : 0
     * resultNote :
     * playtime :
     * banned :
     */

    private String result;
    /**
     * looks is a String while gifts is an int, although the sample shows both as 0, so only gifts
     * can be used as a number directly.
     */
    private String looks;
    private int gifts;
    /**
     * times and playtime are longs and read 0L until set.
     */
    private long times;
    private String resultNote;
    private long playtime;
    /**
     * banned is text, not a boolean, so callers compare its String value and must allow for null.
     */
    private String banned;
    private String nickname;
    private String icon;
    private String attention;
    private String merchant_id;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getLooks() {
        return looks;
    }

    public void setLooks(String looks) {
        this.looks = looks;
    }

    public long getTimes() {
        return times;
    }

    public void setTimes(long times) {
        this.times = times;
    }

    public String getResultNote() {
        return resultNote;
    }

    public void setResultNote(String resultNote) {
        this.resultNote = resultNote;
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

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getBanned() {
        return banned;
    }

    public void setBanned(String banned) {
        this.banned = banned;
    }

    public long getPlaytime() {
        return playtime;
    }

    public void setPlaytime(long playtime) {
        this.playtime = playtime;
    }

    public int getGifts() {
        return gifts;
    }

    public void setGifts(int gifts) {
        this.gifts = gifts;
    }
}
