/*
 * Holds one page of products as totalPage and dataList, each row a flat string record. The rows
 * have the same fields as the product list rows minus images and video, but they are a separate
 * class. So the two cannot be assigned to each other or share code that expects one type without
 * converting.
 */
package com.torleria.forest.bean;

import java.util.List;

/**
 * Paged shared products reply.
 */
public class ShareProductBean {

    private String result;
    /**
     * Reads 0 when never set.
     */
    private int totalPage;
    private List<DataListBean> dataList;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One shared product.
     */
    public static class DataListBean {

        /**
         * The only field tying a row back to a product. It is kept as text, so leading zeros or
         * non-numeric ids survive unchanged.
         */
        private String id;
        private String icon;
        private String title;
        /**
         * Price text; "9.9" sorts after "10" as a string, so compare only after parsing.
         */
        private String price;
        private String browse_number;
        private String province_city_town;
        /**
         * Distance text, with no unit or parsing here.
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

        public String getProvince_city_town() {
            return province_city_town;
        }

        public void setProvince_city_town(String province_city_town) {
            this.province_city_town = province_city_town;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }
}
