/*
 * Holds cart rows as flat string records, plus result and resultNote texts. The outer class and
 * its row class implement Serializable, so an instance can go through Java serialization, provided
 * the list given to setDataList is a serializable implementation such as ArrayList. No
 * serialVersionUID is declared, so the runtime computes one from the class shape. Adding or
 * removing a field therefore changes it, and older serialized forms no longer read back.
 */
package com.torleria.forest.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Shopping cart reply; also built by hand to pass the chosen rows on.
 */
public class ShopCarList implements Serializable {

    private String result;
    /**
     * Free text beside result; nothing links the two.
     */
    private String resultNote;
    private List<DataListBean> dataList;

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

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One cart row; select and selectAll are local selection flags.
     */
    public static class DataListBean implements Serializable {

        private String id;
        /**
         * id and sku_id are separate strings, and neither is checked for presence or format.
         */
        private String sku_id;
        /**
         * merchantId and merchantName are stored on each row. Grouping rows by merchant means
         * comparing merchantId across rows, and nothing here does that grouping.
         */
        private String merchantId;
        private String merchantName;
        private String title;
        private String skutitle;
        private String image;
        private String video;
        /**
         * price and qty are text, so a row total needs both parsed, e.g. "12.5" and "2" give 25.0.
         */
        private String price;
        private String qty;
        /**
         * Also text. Keeping qty at or below stock is left to the caller, since setQty accepts any
         * string.
         */
        private String stock;
        /**
         * Stored on each row; nothing here sums it per row or per merchant.
         */
        private String sendmoney;
        /**
         * select and selectAll are strings, not booleans, so every caller must use the same exact
         * text. selectAll is stored on each row, and nothing keeps it in step across rows.
         */
        private String select;
        private String selectAll;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSku_id() {
            return sku_id;
        }

        public void setSku_id(String sku_id) {
            this.sku_id = sku_id;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSkutitle() {
            return skutitle;
        }

        public void setSkutitle(String skutitle) {
            this.skutitle = skutitle;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public String getSendmoney() {
            return sendmoney;
        }

        public void setSendmoney(String sendmoney) {
            this.sendmoney = sendmoney;
        }

        public String getSelect() {
            return select;
        }

        public void setSelect(String select) {
            this.select = select;
        }

        public String getSelectAll() {
            return selectAll;
        }

        /**
         * Sets only this row; other rows keep their own value.
         */
        public void setSelectAll(String selectAll) {
            this.selectAll = selectAll;
        }
    }
}
