/*
 * Groups four ways to query a user's collected videos, plain, sorted by city, sorted with a flat
 * filter, and by name, all answered with a VideoListBean through one success callback.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.VideoListBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface CollectVideoContract {

    interface Model {
        /**
         * Argument order differs between variants: here city comes before type, while the sort and
         * name variants put type before city.
         */
        void onGetCollectVideo(Listener mListener, String userId, String city, String type, int page);

        void onGetCollectSortCity(Listener mListener, String userId, String sort, String order, String type, String city, int page);

        /**
         * Same as the city sort but with flat inserted between type and city.
         */
        void onGetCollectSortFlat(Listener mListener, String userId, String sort, String order, String type, String flat, String city, int page);

        void onGetCollectByName(Listener mListener, String userId, String name, String type, String city, int page);
    }

    interface View extends BaseView {
        void onGetCollectVideoSuccess(VideoListBean bean);
    }

    interface Listener extends BaseListener {
        void onGetCollectVideoSuccess(VideoListBean bean);
    }

    interface Presenter {
        void onGetCollectVideo(String userId, String city, String type, int page);

        void onGetCollectSortCity(String userId, String sort, String order, String type, String city, int page);

        void onGetCollectSortFlat(String userId, String sort, String order, String type, String flat, String city, int page);

        void onGetCollectByName(String userId, String name, String type, String city, int page);
    }
}
