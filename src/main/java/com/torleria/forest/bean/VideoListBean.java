/*
 * Holds one page of the video feed: the reply's result text, the page count and a list of video
 * entries. Only the nested entry type is Serializable, so single entries can be carried through
 * Java serialization while the page wrapper cannot. CoverListHelper.coverVideoList rebuilds a list
 * of entries from Gson JSON text and returns null, not an empty list, when parsing fails.
 */
package com.torleria.forest.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Paged video feed reply.
 */
public class VideoListBean {

    private String result;
    /**
     * An int, so it is 0 when the reply leaves it out.
     */
    private int totalPage;
    /**
     * Null when the reply has no dataList; the accessors add no default.
     */
    private List<DataListBean> dataList;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One video.
     */
    public static class DataListBean implements Serializable {

        /**
         * No serialVersionUID is declared, so Java computes one from the class shape; adding,
         * removing or retyping a field changes it, and entries serialized before such a change
         * then fail to read back.
         */
        private String id;
        /**
         * Field names are the JSON keys Gson reads and writes, so the snake_case names must stay
         * as they are; CoverListHelper relies on the same names when it parses a handed-over list.
         */
        private String member_id;
        private String nickname;
        private String icon;
        private String image;
        private String photo;
        private String video;
        private String title;
        private String content;
        /**
         * collect and like are Strings, so callers test them as text, not as booleans.
         */
        private String collect;
        private String like;
        /**
         * like_number, comment_number and browernumber are ints that default to 0, whereas
         * sharesnumber is a String that defaults to null, so the four counts need different
         * handling.
         */
        private int like_number;
        /**
         * attention and type exist only in this entry type, not in UserVideo.DataListBean; JSON of
         * a UserVideo entry parsed into this class leaves both null.
         */
        private String attention;
        private int comment_number;
        private int browernumber;
        private String sharesnumber;
        /**
         * Kept as one text value; nothing here splits it into parts.
         */
        private String province_city_town;
        private String distance;
        private String create_date;
        private String label_title;
        private String product_title;
        private String product_id;
        /**
         * A String with no checks on its value; whatever the reply sends is stored unchanged.
         */
        private String type;

        /**
         * Each getter returns the stored reference and each setter stores its argument unchanged,
         * with no null or format checks.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCollect() {
            return collect;
        }

        public void setCollect(String collect) {
            this.collect = collect;
        }

        public String getLike() {
            return like;
        }

        public void setLike(String like) {
            this.like = like;
        }

        public int getLike_number() {
            return like_number;
        }

        public void setLike_number(int like_number) {
            this.like_number = like_number;
        }

        public String getAttention() {
            return attention;
        }

        public void setAttention(String attention) {
            this.attention = attention;
        }

        public int getComment_number() {
            return comment_number;
        }

        public void setComment_number(int comment_number) {
            this.comment_number = comment_number;
        }

        public int getBrowernumber() {
            return browernumber;
        }

        public void setBrowernumber(int browernumber) {
            this.browernumber = browernumber;
        }

        public String getSharesnumber() {
            return sharesnumber;
        }

        public void setSharesnumber(String sharesnumber) {
            this.sharesnumber = sharesnumber;
        }

        public String getProvince_city_town() {
            return province_city_town;
        }

        public void setProvince_city_town(String province_city_town) {
            this.province_city_town = province_city_town;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public String getLabel_title() {
            return label_title;
        }

        public void setLabel_title(String label_title) {
            this.label_title = label_title;
        }

        public String getProduct_title() {
            return product_title;
        }

        public void setProduct_title(String product_title) {
            this.product_title = product_title;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
