/*
 * Data holder for another user's profile, as the class comment says: text fields, int counters and
 * one list of strings, each exposed through a getter and setter that read or write the field
 * directly. No method validates or converts anything. Every String field stays null, every int 0
 * and images null until set. getImages hands back the stored list itself.
 */
package com.torleria.forest.bean;

import java.util.List;

/**
 * 其他人的 -用户信息
 */
public class MemberInfo {

    private String icon;
    /**
     * lon and lat are Strings, so a caller needing coordinates must parse them and handle null or
     * non-numeric text itself.
     */
    private String lon;
    private String lat;
    private String province_city_town;
    private String type;
    private String gr_phone;
    private String content;
    private String card_zheng;
    private String result;
    /**
     * The int fields are number, zan_number, myproduct_number, attention_number,
     * attention_me_number, myVoideos_number and companynumber; every other field except images is
     * a String.
     */
    private int number;
    /**
     * qiye_status and geren_status are Strings, so status checks must compare text with equals
     * rather than int values.
     */
    private String qiye_status;
    private String geren_status;
    /**
     * balance is a String; arithmetic needs parsing first, and null means it was never set.
     */
    private String balance;
    private String nickname;
    private String companycertificationtime;
    private String personal_card_zheng;
    private int zan_number;
    /**
     * Accessor names follow the field spelling exactly, as in getID, getMyVoideos_number and
     * getCard_zheng, so renaming a field changes the getter and setter names callers use.
     */
    private String ID;
    private String usersig;
    private int myproduct_number;
    private String card_fan;
    private String address;
    private String sex;
    private int attention_number;
    private String personal_card_fan;
    private int attention_me_number;
    private String certification;
    private String back_image;
    private String phone;
    private int myVoideos_number;
    private String publish;
    /**
     * attention is a String, not a boolean, so callers test its text and must allow for null.
     */
    private String attention;
    private String url;
    /**
     * certification_time and companycertificationtime are separate String fields with separate
     * accessors; setting one leaves the other unchanged.
     */
    private String certification_time;
    private String resultNote;
    private int companynumber;
    /**
     * Null until set; neither getImages nor setImages makes a copy.
     */
    private List<String> images;

    public String getCertification_time() {
        return certification_time;
    }

    public void setCertification_time(String certification_time) {
        this.certification_time = certification_time;
    }

    public String getResultNote() {
        return resultNote;
    }

    public void setResultNote(String resultNote) {
        this.resultNote = resultNote;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getProvince_city_town() {
        return province_city_town;
    }

    public void setProvince_city_town(String province_city_town) {
        this.province_city_town = province_city_town;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGr_phone() {
        return gr_phone;
    }

    public void setGr_phone(String gr_phone) {
        this.gr_phone = gr_phone;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCard_zheng() {
        return card_zheng;
    }

    public void setCard_zheng(String card_zheng) {
        this.card_zheng = card_zheng;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Returns 0 when never set, which callers cannot tell apart from an explicit 0.
     */
    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getQiye_status() {
        return qiye_status;
    }

    public void setQiye_status(String qiye_status) {
        this.qiye_status = qiye_status;
    }

    public String getGeren_status() {
        return geren_status;
    }

    public void setGeren_status(String geren_status) {
        this.geren_status = geren_status;
    }

    /**
     * Returns the text exactly as stored, with no formatting or rounding.
     */
    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCompanycertificationtime() {
        return companycertificationtime;
    }

    public void setCompanycertificationtime(String companycertificationtime) {
        this.companycertificationtime = companycertificationtime;
    }

    public String getPersonal_card_zheng() {
        return personal_card_zheng;
    }

    public void setPersonal_card_zheng(String personal_card_zheng) {
        this.personal_card_zheng = personal_card_zheng;
    }

    public int getZan_number() {
        return zan_number;
    }

    public void setZan_number(int zan_number) {
        this.zan_number = zan_number;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getUsersig() {
        return usersig;
    }

    public void setUsersig(String usersig) {
        this.usersig = usersig;
    }

    public int getMyproduct_number() {
        return myproduct_number;
    }

    public void setMyproduct_number(int myproduct_number) {
        this.myproduct_number = myproduct_number;
    }

    public String getCard_fan() {
        return card_fan;
    }

    public void setCard_fan(String card_fan) {
        this.card_fan = card_fan;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getAttention_number() {
        return attention_number;
    }

    public void setAttention_number(int attention_number) {
        this.attention_number = attention_number;
    }

    public String getPersonal_card_fan() {
        return personal_card_fan;
    }

    public void setPersonal_card_fan(String personal_card_fan) {
        this.personal_card_fan = personal_card_fan;
    }

    public int getAttention_me_number() {
        return attention_me_number;
    }

    public void setAttention_me_number(int attention_me_number) {
        this.attention_me_number = attention_me_number;
    }

    public String getCertification() {
        return certification;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public String getBack_image() {
        return back_image;
    }

    public void setBack_image(String back_image) {
        this.back_image = back_image;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getMyVoideos_number() {
        return myVoideos_number;
    }

    public void setMyVoideos_number(int myVoideos_number) {
        this.myVoideos_number = myVoideos_number;
    }

    public String getPublish() {
        return publish;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCompanynumber() {
        return companynumber;
    }

    public void setCompanynumber(int companynumber) {
        this.companynumber = companynumber;
    }

    public List<String> getImages() {
        // Returns the stored reference, so a caller that modifies the list also changes this
        // object's images.
        return images;
    }

    public void setImages(List<String> images) {
        // Stores the caller's list as is, so later changes the caller makes to it show through
        // getImages.
        this.images = images;
    }
}
