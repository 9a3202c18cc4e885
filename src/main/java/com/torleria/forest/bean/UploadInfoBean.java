package com.torleria.forest.bean;

/**
 * Local pair of a picked file path and its uploaded path.
 */
public class UploadInfoBean {

    /**
     * The picked local path; uploadPath stays null until it is set.
     */
    private String path;
    private String uploadPath;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }
}
