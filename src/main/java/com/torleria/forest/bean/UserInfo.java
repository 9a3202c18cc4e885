/*
 * Data holder for a user profile with a plain getter and setter per field. It has the same fields
 * as MemberInfo except gr_phone, attention and url. It adds state, license, card_fan_lisence,
 * card_zheng_lisence, addressId, address2, usertype and three int show flags. No method validates
 * or converts a value, so String and list fields stay null and int fields 0 until set. The block
 * notes at the end describe several server keys and their codes.
 */
package com.torleria.forest.bean;

import java.util.List;

public class UserInfo {

    /**
     * ID :
     * usersig :
     * lat :
     * lon :
     * province_city_town : null
     */

    /**
     * number : 4
     * qiye_status : 2
     * usertype : 1
     * balance : 14.82
     * geren_status : 2
     * ID : 4
     */
    private String icon;
    private String result;
    /**
     * The int fields are number, zan_number, myproduct_number, attention_number,
     * attention_me_number, myVoideos_number, companynumber and the three show flags; all other
     * fields except images are Strings.
     */
    private int number;
    /**
     * qiye_status and geren_status are Strings; the notes at the end give their codes as quoted
     * text such as "2", so compare with equals, not as numbers.
     */
    private String qiye_status;
    private String geren_status;
    /**
     * balance is a String, so a value such as 14.82 is kept as text and must be parsed before any
     * arithmetic; null means unset.
     */
    private String balance;
    private String nickname;
    private String companycertificationtime;
    private String personal_card_zheng;
    private int zan_number;
    private String ID;
    /**
     * state is a String separate from geren_status; the two are set independently.
     */
    private String state;
    /**
     * usersig is stored as plain text; nothing here reads or changes it beyond its accessors.
     */
    private String usersig;
    /**
     * lat and lon are Strings, so a caller needing coordinates must parse them and handle null or
     * non-numeric text itself.
     */
    private String lat;
    /**
     * card_fan_lisence and card_zheng_lisence keep this spelling in their accessors, as in
     * getCard_fan_lisence.
     */
    private String card_fan_lisence;
    private int myproduct_number;
    private String card_fan;
    private String address;
    private String sex;
    private int attention_number;
    private String personal_card_fan;
    private String card_zheng_lisence;
    private int attention_me_number;
    private String certification;
    /**
     * license is a field of its own, distinct from the two _lisence fields, with its own getter
     * and setter.
     */
    private String license;
    private String back_image;
    private String phone;
    private int myVoideos_number;
    private String publish;
    private String lon;
    private String province_city_town;
    private String type;
    private String content;
    private String card_zheng;
    /**
     * addressId and address2 exist only in this class, not in MemberInfo, and are independent of
     * address.
     */
    private String addressId;
    private String resultNote;
    private int companynumber;
    private String certification_time;
    private String address2;
    /**
     * Null until set; neither accessor copies the list.
     */
    private List<String> images;
    /**
     * showMainCreate, showCreateType and showHotVideoCreateType are ints that read 0 until set; no
     * method here interprets them.
     */
    private int showMainCreate;
    private int showCreateType;
    private int showHotVideoCreateType;
    /**
     * usertype is a String although the sample lists it as 1, so callers compare its text.
     */
    private String usertype;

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

    public int getCompanynumber() {
        return companynumber;
    }

    public void setCompanynumber(int companynumber) {
        this.companynumber = companynumber;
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

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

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

    public String getBalance() {
        return balance;
    }

    /**
     * Stores the balance text unchanged; no format check is made.
     */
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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUsersig() {
        return usersig;
    }

    public void setUsersig(String usersig) {
        this.usersig = usersig;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getCard_fan_lisence() {
        return card_fan_lisence;
    }

    public void setCard_fan_lisence(String card_fan_lisence) {
        this.card_fan_lisence = card_fan_lisence;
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

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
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

    public String getCard_zheng_lisence() {
        return card_zheng_lisence;
    }

    public void setCard_zheng_lisence(String card_zheng_lisence) {
        this.card_zheng_lisence = card_zheng_lisence;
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

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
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

    /**
     * Returns the stored list itself, not a copy, or null if never set.
     */
    public List<String> getImages() {
        return images;
    }

    /**
     * Keeps the caller's reference, so later edits to that list show through getImages.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getShowMainCreate() {
        return showMainCreate;
    }

    public void setShowMainCreate(int showMainCreate) {
        this.showMainCreate = showMainCreate;
    }

    public int getShowCreateType() {
        return showCreateType;
    }

    public void setShowCreateType(int showCreateType) {
        this.showCreateType = showCreateType;
    }

    public int getShowHotVideoCreateType() {
        return showHotVideoCreateType;
    }

    public void setShowHotVideoCreateType(int showHotVideoCreateType) {
        this.showHotVideoCreateType = showHotVideoCreateType;
    }

    /**
     * Returns the usertype text as stored, or null if it was never set.
     */
    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    /*  "number": 5, //商品发布属数量
        "publish": "4", //个人商品发布数量
        "certification": "1", //是否实名认证
        "License": "", //企业的营业执照
        "back_image": "", //背景图片
        "myproduct_number": "5", //我的商品数量
        "myVoideos_number": "0"
     */

    /* "qiye_status": "2", //当前企业状态  (0、未实名认证 1、待审核 2、审核成功 3、审核失败 4、到期)
   "companynumber": "0", //企业认证状态 (未知)

   "geren_status": "2", //用户状态 (1 待认证 2 认证成功  3 重新认证)
   "state": "", //个人认证的原因 (未知)

   "personal_card_fan": "",//个人认证成功的反面照片
   "companycertificationtime": "", //到期时间  (其他地方返回的 字段叫：  "expiration_time": "2022-06-02"  未知差异)

   "personal_card_zheng":"",//个人认证成功的照片

   "usersig":""，//腾讯IM账号存取*/

}
