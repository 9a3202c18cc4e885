/*
 * Mirrors the session reply field for field, all as strings, with plain accessors and no checks.
 * The stored JSON uses the field names as keys, so renaming a field makes an already stored
 * session read back with that field null.
 */
package com.torleria.forest.bean;

/**
 * Signed-in session, also kept in preferences as Gson JSON.
 */
public class UserInfoBean {

    /**
     * Every field, flags included, is a String, so tests on it compare text rather than numbers or
     * booleans.
     */
    private String result;
    private String resultNote;
    private String uid;
    private String nickname;
    private String icon;
    private String type;
    private String usersig;
    private String apptoken;
    /**
     * WechatLoginInfo lacks this field and adds binded and openId instead, so the two types are
     * not interchangeable.
     */
    private String isregister;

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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUsersig() {
        return usersig;
    }

    public void setUsersig(String usersig) {
        this.usersig = usersig;
    }

    public String getApptoken() {
        return apptoken;
    }

    public void setApptoken(String apptoken) {
        this.apptoken = apptoken;
    }

    public String getIsregister() {
        return isregister;
    }

    public void setIsregister(String isregister) {
        this.isregister = isregister;
    }
}
