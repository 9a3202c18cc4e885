/*
 * Carries a result string and an int message count that reads 0 when never set.
 */
package com.torleria.forest.bean;

/**
 * Message count reply.
 */
public class MsgInfo {

    private String result;
    private int count;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
