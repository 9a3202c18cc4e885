/*
 * Lists the offers on one post as result text plus DataListBean rows, with no page count; each row
 * holds six Strings and a list of image strings.
 */
package com.torleria.forest.bean;

import java.util.List;

/**
 * Offers made on one ask-to-buy post.
 */
public class BuyingOfferListInfo {

    private String result;
    /**
     * The same reference is stored and returned; null until set.
     */
    private List<DataListBean> dataList;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One offer.
     */
    public static class DataListBean {

        private String nickname;
        /**
         * type is free text; nothing here restricts it.
         */
        private String type;
        private String phone;
        /**
         * price is a String, so sums or comparisons need parsing and must allow for null or
         * non-numeric text.
         */
        private String price;
        private String province_city_town;
        /**
         * The list is kept as given and the getter returns that same list, so changes made through
         * it reach this row.
         */
        private List<String> images;
        /**
         * memberId is camel case, unlike member_id in AskBuyListBean.DataListBean and
         * GcjxInfo.DataListBean.
         */
        private String memberId;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getProvince_city_town() {
            return province_city_town;
        }

        public void setProvince_city_town(String province_city_town) {
            this.province_city_town = province_city_town;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }
    }
}
