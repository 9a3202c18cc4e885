/*
 * Keeps the detail of one ask-to-buy post in a single flat object of sixteen private fields,
 * result included; number is an int and every other field is a String, each with a plain getter
 * and setter.
 */
package com.torleria.forest.bean;

/**
 * Ask-to-buy detail reply, fields beside result; address holds an address id.
 */
public class BuyInfoDetailBean {

    private String result;
    private String id;
    private String title;
    /**
     * expired is text, as in AskBuyListBean.DataListBean, so its meaning is read by string
     * comparison.
     */
    private String expired;
    private String icon;
    private String nickname;
    /**
     * create_date and end_date are unvalidated text.
     */
    private String create_date;
    private String phone;
    private String end_date;
    /**
     * An int, so an unset value reads 0 and a zero count cannot be told apart from a missing one;
     * AskBuyListBean.DataListBean keeps number as a String.
     */
    private int number;
    private String member_id;
    private String remarks;
    /**
     * The address_ fields mix naming styles, with address_provinceCityTown in camel case after the
     * prefix, and each accessor name follows its field exactly.
     */
    private String address_name;
    private String address_phone;
    private String address_provinceCityTown;
    /**
     * A String like the rest, passed on as text with no lookup done here.
     */
    private String address;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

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

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getAddress_name() {
        return address_name;
    }

    public void setAddress_name(String address_name) {
        this.address_name = address_name;
    }

    public String getAddress_phone() {
        return address_phone;
    }

    public void setAddress_phone(String address_phone) {
        this.address_phone = address_phone;
    }

    public String getAddress_provinceCityTown() {
        return address_provinceCityTown;
    }

    public void setAddress_provinceCityTown(String address_provinceCityTown) {
        this.address_provinceCityTown = address_provinceCityTown;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
