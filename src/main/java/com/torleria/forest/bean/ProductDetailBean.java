/*
 * Holds one product's detail as plain string fields, plus two nested element types: skuList
 * carries the product's variants and dataList carries a list of other products, each a flat record
 * of its own. Every accessor only reads or writes its field with no checks. Unset values stay
 * null, and prices, counts, coordinates and flags stay as text for callers to parse. The outer
 * class and both nested classes implement Serializable, so a whole instance, lists included, can
 * pass through Java serialization as long as the list objects placed in it are serializable too.
 */
package com.torleria.forest.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Product detail reply, fields beside result, with its skus and recommended products.
 */
public class ProductDetailBean implements Serializable {

    /**
     * Status text of the reply; nothing in this class interprets it, so checking it for a success
     * value is left to callers.
     */
    private String result;
    private String id;
    private String member_id;
    private String nickname;
    private String phone;
    private String title;
    private String remarks;
    private String icon;
    private String video;
    /**
     * Null when never set. getImages hands back this same reference rather than a copy, so edits a
     * caller makes to the list change the bean.
     */
    private List<String> images;
    /**
     * Price as text: a value like "12.50" must be parsed by the caller, and a malformed value only
     * fails there, never here.
     */
    private String price;
    private String browse_number;
    private String collect;
    private String distance;
    private String address;
    private String province_city_town;
    private String content;
    /**
     * Kept as text like price; any parsing or adding it to a total belongs to whoever reads it.
     */
    private String sendmoney;
    /**
     * lon and lat are separate strings and neither is range-checked, so a value outside -180..180
     * or -90..90 passes through unchanged.
     */
    private String lon;
    private String lat;
    /**
     * Inside this class, SkuListBean means the nested type below, not the top-level class of the
     * same simple name in this package, so code outside must import or qualify the one it needs.
     */
    private List<SkuListBean> skuList;
    /**
     * Uses the nested DataListBean below, which holds far fewer fields than the outer class.
     */
    private List<DataListBean> dataList;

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

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBrowse_number() {
        return browse_number;
    }

    public void setBrowse_number(String browse_number) {
        this.browse_number = browse_number;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince_city_town() {
        return province_city_town;
    }

    public void setProvince_city_town(String province_city_town) {
        this.province_city_town = province_city_town;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendmoney() {
        return sendmoney;
    }

    public void setSendmoney(String sendmoney) {
        this.sendmoney = sendmoney;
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

    /**
     * Returns the stored list itself, or null if no list was set.
     */
    public List<SkuListBean> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<SkuListBean> skuList) {
        this.skuList = skuList;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One sku; status is the local selection flag.
     */
    public static class SkuListBean implements Serializable {

        /**
         * No constructor is declared, so instances start with all five fields null and are filled
         * only through setters.
         */
        private String id;
        private String title;
        private String price;
        /**
         * Stock is text; a caller comparing it with a quantity must parse it first, e.g. "3"
         * becomes 3.
         */
        private String stock;
        /**
         * No values are enforced, so code that sets it and code that reads it must agree on the
         * exact text.
         */
        private String status;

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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Overwrites the value in place; because lists hold references, the change is seen
         * wherever this same row object is held.
         */
        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * One recommended product.
     */
    public static class DataListBean implements Serializable {

        /**
         * Each entry carries only these seven strings, with no images, video or coordinates.
         */
        private String id;
        private String icon;
        private String title;
        private String price;
        private String browse_number;
        private String address;
        /**
         * Distance as text, with no unit or parsing applied here.
         */
        private String distance;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getBrowse_number() {
            return browse_number;
        }

        public void setBrowse_number(String browse_number) {
            this.browse_number = browse_number;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }
}
