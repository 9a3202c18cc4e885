/*
 * Flat reply for one address: nine String fields, result and resultNote included, each with a
 * plain getter and setter.
 */
package com.torleria.forest.bean;

/**
 * Default address reply, fields beside result.
 */
public class DefaultAddressInfo {

    private String result;
    private String resultNote;
    /**
     * Shares the field names id, name, phone, province_city_town and address with
     * AddressListBean.DataListBean, but this class adds lat and lon and has no isdefault or
     * checked.
     */
    private String id;
    private String name;
    private String phone;
    private String province_city_town;
    private String address;
    /**
     * lat and lon are strings; turning them into coordinates needs parsing that must handle null
     * or malformed text.
     */
    private String lat;
    private String lon;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince_city_town() {
        return province_city_town;
    }

    public void setProvince_city_town(String province_city_town) {
        this.province_city_town = province_city_town;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}
