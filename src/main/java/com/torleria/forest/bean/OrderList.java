/*
 * Carries one page of orders: result, a resultNote, totalPage and order rows, each row nesting its
 * own list of item rows. The data runs two levels deep, so rendering an order walks dataList and
 * then each row's detailsList, and either list may be null when never set. No class here is
 * Serializable, so these rows cannot pass through Java serialization as they stand.
 */
package com.torleria.forest.bean;

import java.util.List;

/**
 * Paged order list reply.
 */
public class OrderList {

    private String result;
    /**
     * Of the beans here, only this reply carries a resultNote beside result; it is text with no
     * fixed values.
     */
    private String resultNote;
    /**
     * Defaults to 0 when never set.
     */
    private int totalPage;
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
     * One order.
     */
    public static class DataListBean {

        private String orderId;
        private String status;
        /**
         * Order total and shipping are text, so summing them needs parsing first: "30" plus "6" as
         * numbers is 36, but as strings it is "306".
         */
        private String amount;
        private String sendMoney;
        /**
         * Nested item rows for this order, returned by reference; a null here is separate from an
         * empty order list above.
         */
        private List<DetailsListBean> detailsList;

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

        public List<DetailsListBean> getDetailsList() {
            return detailsList;
        }

        public void setDetailsList(List<DetailsListBean> detailsList) {
            this.detailsList = detailsList;
        }

        /**
         * One item of the order.
         */
        public static class DetailsListBean {

            private String image;
            private String title;
            private String skutitle;
            private String price;
            /**
             * Quantity and price are text; a line total like 3 x 4.00 = 12.00 needs both parsed
             * first.
             */
            private String number;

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

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }
        }
    }
}
