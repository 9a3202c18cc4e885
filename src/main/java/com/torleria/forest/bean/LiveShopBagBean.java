/*
 * Carries a result string and the products shown in a live room, each with icon, title and price;
 * it has no page count field, unlike the paged replies here.
 */
package com.torleria.forest.bean;

import java.util.List;

/**
 * Products shown in a live room.
 */
public class LiveShopBagBean {

    private String result;
    private List<DataListBean> dataList;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Returns the held list itself; null until set.
     */
    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One product.
     */
    public static class DataListBean {

        private String icon;
        private String title;
        /**
         * Price is kept as text exactly as given; totals need parsing first, for example new
         * BigDecimal("12.50").
         */
        private String price;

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
    }
}
