/*
 * Carries only a result string, null until set; it holds no list of tracks.
 */
package com.torleria.forest.bean;

/**
 * Music list reply.
 */
public class MusicInfo {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
