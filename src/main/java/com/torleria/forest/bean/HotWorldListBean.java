/*
 * Carries a result string and a list of hot search words; both are null until set, and getDataList
 * returns the stored list itself, not a copy.
 */
package com.torleria.forest.bean;

import java.util.List;

/**
 * Hot search words reply.
 */
public class HotWorldListBean {

    private String result;
    private List<String> dataList;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<String> getDataList() {
        return dataList;
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }
}
