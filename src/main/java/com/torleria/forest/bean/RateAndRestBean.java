/*
 * Holds five strings with plain accessors. Amounts and rate stay text, so any arithmetic, such as
 * multiplying an amount by the rate, needs the caller to parse them first.
 */
package com.torleria.forest.bean;

/**
 * Withdrawal fee and balance reply.
 */
public class RateAndRestBean {

    private String result;
    /**
     * rateMoney, restMoney and rate are independent strings, and nothing here keeps them
     * consistent with each other.
     */
    private String rateMoney;
    private String restMoney;
    private String rate;
    /**
     * A string rather than a boolean, so a check on it must compare exact text.
     */
    private String bindwx;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getRateMoney() {
        return rateMoney;
    }

    public void setRateMoney(String rateMoney) {
        this.rateMoney = rateMoney;
    }

    public String getRestMoney() {
        return restMoney;
    }

    public void setRestMoney(String restMoney) {
        this.restMoney = restMoney;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getBindwx() {
        return bindwx;
    }

    public void setBindwx(String bindwx) {
        this.bindwx = bindwx;
    }
}
