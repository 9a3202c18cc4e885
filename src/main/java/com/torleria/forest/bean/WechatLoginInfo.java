/*
 * Holds the WeChat sign-in reply as Strings with plain accessors. It shares most fields with
 * UserInfoBean but adds binded and openId and has no isregister, so the two types are not
 * interchangeable. It is Serializable and has only String fields, so it can be carried whole
 * through Java serialization.
 */
package com.torleria.forest.bean;

import java.io.Serializable;

/**
 * Reply to a WeChat sign-in; binded "0" means no phone is bound yet.
 */
public class WechatLoginInfo implements Serializable {

    private String result;
    private String resultNote;
    /**
     * A String, so the test against "0" is a text comparison; a missing key leaves it null, which
     * equals neither "0" nor any other value.
     */
    private String binded;
    private String uid;
    private String nickname;
    private String icon;
    private String type;
    private String usersig;
    private String apptoken;
    /**
     * Camel-case openId, unlike openid in WeChatInfo and WechatUserInfo, so the reply must use
     * this exact key for the field to be filled.
     */
    private String openId;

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

    public String getBinded() {
        return binded;
    }

    public void setBinded(String binded) {
        this.binded = binded;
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

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
