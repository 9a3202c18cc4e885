package com.torleria.forest.bean;

/**
 * Alipay order reply; body is the signed order string.
 */
public class ZfbOrderInfo {

    private String result;
    /**
     * Pass body on unchanged, because any edit breaks the signature it carries.
     */
    private String body;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
