/*
 * Holds four strings, result, code, qrcode and memberId, with accessors that store and return them
 * unchanged; nothing here generates, checks or decodes any of them.
 */
package com.torleria.forest.bean;

/**
 * Own invite code reply.
 */
public class SpreaderInfo {

    private String result;
    private String code;
    private String qrcode;
    /**
     * Spelled memberId, unlike member_id in other types of this package, so code that maps by
     * field name must use this spelling.
     */
    private String memberId;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
