/*
 * Groups three independent lists under one result: AdListBean rows of type and image,
 * BannerListBean rows that add url and zbUrl, and BuyingListBean rows of id and title. Each list
 * is stored and returned by reference with no checks, so any of them may be null or empty on its
 * own.
 */
package com.torleria.forest.bean;

import java.util.List;

/**
 * Home page reply: ad buttons, banners and latest ask-to-buy titles.
 */
public class HomeDataBean {

    private String result;
    /**
     * Null until set; callers must check each list separately.
     */
    private List<AdListBean> adList;
    private List<BannerListBean> bannerList;
    private List<BuyingListBean> buyingList;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<AdListBean> getAdList() {
        return adList;
    }

    public void setAdList(List<AdListBean> adList) {
        this.adList = adList;
    }

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<BuyingListBean> getBuyingList() {
        return buyingList;
    }

    public void setBuyingList(List<BuyingListBean> buyingList) {
        this.buyingList = buyingList;
    }

    /**
     * One ad button.
     */
    public static class AdListBean {

        /**
         * type is text in both AdListBean and BannerListBean; nothing here restricts its values.
         */
        private String type;
        private String image;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * One banner.
     */
    public static class BannerListBean {

        private String type;
        private String image;
        /**
         * url and zbUrl are separate fields with no link between them; either can be null.
         */
        private String url;
        private String zbUrl;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getZbUrl() {
            return zbUrl;
        }

        public void setZbUrl(String zbUrl) {
            this.zbUrl = zbUrl;
        }
    }

    /**
     * One ask-to-buy title.
     */
    public static class BuyingListBean {

        /**
         * Holds just id and title, a subset of the fields in AskBuyListBean.DataListBean.
         */
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
