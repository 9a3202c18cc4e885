/*
 * Carries one order's detail, with the status, buyer details, money, dates, payment, tracking and
 * the ordered items held directly beside result. Both the outer class and its item class are
 * Serializable, so the whole detail can be passed on by Java serialization, provided dataList
 * holds a serializable list object. Every field is a String or a list, and money is kept as text
 * and read through plain getters with no checks.
 */
package com.torleria.forest.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Order detail reply, fields beside result; content holds the express trace as a JSON string.
 */
public class OrderDetail implements Serializable {

    /**
     * Result sits beside the order fields rather than wrapping them in a data object, so one
     * getter call per field reads the detail.
     */
    private String result;
    private String orderId;
    private String status;
    private String uid;
    private String userName;
    private String userPhone;
    private String address;
    private String message;
    private String remarks;
    private String refund_reason;
    /**
     * Amount and sendMoney are text, so adding them needs parsing: new BigDecimal("20.00").add(new
     * BigDecimal("5.00")) gives 25.00, while joining the strings gives "20.005.00".
     */
    private String amount;
    /**
     * Order-level shipping charge; each item also has its own sendMoney field, and nothing here
     * checks that the two agree.
     */
    private String sendMoney;
    private String createDate;
    private String payTime;
    /**
     * Payment type and status are strings; compare them with equals against the exact values the
     * reply carries.
     */
    private String pay_type;
    private String trackingNumber;
    private String content;
    /**
     * Items of the order; null until set, and the getter returns this same list.
     */
    private List<DataListBean> dataList;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getRefund_reason() {
        return refund_reason;
    }

    public void setRefund_reason(String refund_reason) {
        this.refund_reason = refund_reason;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSendMoney() {
        return sendMoney;
    }

    public void setSendMoney(String sendMoney) {
        this.sendMoney = sendMoney;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One ordered item.
     */
    public static class DataListBean implements Serializable {

        private String image;
        private String title;
        private String skutitle;
        /**
         * Quantity is a string here, so arithmetic needs Integer.parseInt, which throws on null.
         */
        private String number;
        /**
         * Unit price as text; a line total such as 2 x 9.50 = 19.00 needs both number and price
         * parsed first.
         */
        private String price;
        /**
         * Per-item shipping, separate from the order-level sendMoney above.
         */
        private String sendMoney;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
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

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSendMoney() {
            return sendMoney;
        }

        public void setSendMoney(String sendMoney) {
            this.sendMoney = sendMoney;
        }
    }
}
