package com.torleria.forest.bean;

/**
 * One merchant's part of a cart order, sent with Gson inside merchantList: the merchant id, the
 * cart row ids bought from it and the buyer's remark.
 */
public class MerchantBean {

    private String merchantId;
    private String[] ids;
    private String remarks;

    /**
     * There are no getters, so Gson reads the private fields; ids is stored as given, not copied.
     */
    public MerchantBean(String merchantId, String[] ids, String remarks) {
        this.merchantId = merchantId;
        this.ids = ids;
        this.remarks = remarks;
    }
}
