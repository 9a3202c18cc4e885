/*
 * Wraps a result string and one nested data object holding a description, two boolean flags, a
 * version string and a download location. getData returns null when nothing was set, so callers
 * must check it before reading the flags.
 */
package com.torleria.forest.bean;

/**
 * App version reply.
 */
public class UpdateAppInfo {

    private String result;
    private DataBean data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Newest version.
     */
    public static class DataBean {

        private String desc;
        /**
         * Booleans default to false, so a missing value reads as no forced update and no market
         * display.
         */
        private boolean isMustUpdate;
        private boolean showMarket;
        /**
         * Text; comparing versions as strings misorders "1.10" and "1.9", so split them and
         * compare the parts numerically.
         */
        private String newVersion;
        private String downloadUrl;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * The getter repeats the is prefix because the field name already starts with is. Bean
         * introspection therefore sees a property named isMustUpdate, and renaming either side
         * breaks that pairing.
         */
        public boolean isIsMustUpdate() {
            return isMustUpdate;
        }

        public void setIsMustUpdate(boolean isMustUpdate) {
            this.isMustUpdate = isMustUpdate;
        }

        public boolean isShowMarket() {
            return showMarket;
        }

        public void setShowMarket(boolean showMarket) {
            this.showMarket = showMarket;
        }

        public String getNewVersion() {
            return newVersion;
        }

        public void setNewVersion(String newVersion) {
            this.newVersion = newVersion;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }
    }
}
