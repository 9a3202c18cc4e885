/*
 * Four plain String fields with accessors; nothing is computed.
 */
package com.torleria.forest.bean;

/**
 * Reply to saving an order: new order id and its amount.
 */
public class CartSaveInfo {

    private String result;
    private String resultNote;
    private String id;
    /**
     * orderMoney is text; using it as a number needs a parse that must allow for null.
     */
    private String orderMoney;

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

    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }
}
