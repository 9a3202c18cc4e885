/*
 * Plain holder with no logic: each getter returns what its setter last stored, and every field
 * starts null, so a key absent from the reply reads back as null.
 */
package com.torleria.forest.bean;

import java.util.List;

/**
 * Upload reply: object for one file, objects for several; tagPosition is set locally.
 */
public class UploadFileBean {

    private String result;
    private List<String> objects;
    private String object;
    /**
     * Has no reply key of its own, so it stays null after parsing until a caller sets it.
     */
    private String tagPosition;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<String> getObjects() {
        return objects;
    }

    public void setObjects(List<String> objects) {
        this.objects = objects;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public String getTagPosition() {
        return tagPosition;
    }

    public void setTagPosition(String tagPosition) {
        this.tagPosition = tagPosition;
    }
}
