/*
 * Declares many variants of a paged video list query. Each takes a user id, a token, a keyword and
 * a trailing int page, and they differ in the extra filter strings placed between keyword and
 * page. Every Model variant takes a Listener first, and every variant reports a VideoListBean
 * through the single callback onGetVideoListSuccess.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.VideoListBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

/**
 * 获取视频列表接口
 *
 */
public interface VideoListContract {
    interface View extends BaseView {
        void onGetVideoListSuccess(VideoListBean videoListBean);
    }

    interface Model {
        void onGetVideoList(Listener listener, String userId, String token, String keyword, int page);

        /**
         * Three city overloads narrow the filter from city alone, to city and area, to city, area
         * and street; Java chooses among them by the number of arguments.
         */
        void onGetVideoListWithCity(Listener listener, String userId, String token, String keyword, String city,int page);

        void onGetVideoListWithCity(Listener listener, String userId, String token, String keyword, String city, String area,int page);

        void onGetVideoListWithCity(Listener listener, String userId, String token, String keyword, String city, String area, String street,int page);


        void onGetVideoListWithType(Listener listener, String userId, String token, String keyword, String type, int page);


        /**
         * The attention overloads differ only by an optional province string placed before the
         * page.
         */
        void onGetVideoListWithAttention(Listener listener, String userId, String token, String keyword, int page);

        void onGetVideoListWithAttention(Listener listener, String userId, String token, String keyword, String province,int page);

        void onSearchVideoByName(Listener listener, String userId, String token, String keyword, String name,int page);

        /**
         * Takes both a flag string and a location string before the page.
         */
        void onGetVideoListWithFlag(Listener listener, String userId, String token, String keyword, String flag, String location, int page);
    }

    interface Listener extends BaseListener {
        /**
         * All Model variants share this single callback, so the callback itself does not name the
         * variant that answered.
         */
        void onGetVideoListSuccess(VideoListBean videoListBean);

    }

    interface Presenter {
        void onGetVideoList(String userId, String token, String keyword, int page);

        void onGetVideoListWithType(String userId, String token, String keyword, String type, int page);

        void onGetVideoListWithCity(String userId, String token, String keyword, String city,int page);

        void onGetVideoListWithCity(String userId, String token, String keyword, String city, String area,int page);

        void onGetVideoListWithCity(String userId, String token, String keyword, String city, String area, String street,int page);

        void onGetVideoListWithAttention(String userId, String token, String keyword, int page);

        void onGetVideoListWithAttention(String userId, String token, String keyword, String province,int page);

        /**
         * The Presenter names its fourth argument type, while the Model's onSearchVideoByName
         * names its fourth argument name.
         */
        void onSearchVideoByName(String userId, String token, String keyword,String type, int page);

        void onGetVideoListWithFlag(String userId, String token, String keyword, String flag, String location, int page);
    }
}
