/*
 * Only result is mapped; any other key in the detail reply is dropped on parsing.
 */
package com.torleria.forest.bean;

/**
 * Video detail reply.
 */
public class VideoDetailBean {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
