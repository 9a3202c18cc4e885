/*
 * Declares a user video query with two overloads, both ending in an int page; the Model versions
 * take a Listener first.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.UserVideo;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface UserVideoContract {
    interface View extends BaseView {
        void onGetUserVideoSuccess(UserVideo userVideo);
    }

    interface Model {
        void onGetUserVideo(Listener listener, String userId, String getFans, String getCare,int page);

        /**
         * This overload replaces the getFans and getCare strings with id, carbon_type and
         * condition; both overloads report a UserVideo through onGetUserVideoSuccess.
         */
        void onGetUserVideo(Listener listener, String userId, String id, String carbon_type,String condition,int page);
    }

    interface Listener extends BaseListener {
        void onGetUserVideoSuccess(UserVideo userVideo);
    }

    interface Presenter {
        void onGetUserVideo(String userId, String getFans, String getCare,int page);

        void onGetUserVideo(String userId, String id, String carbon_type,String condition,int page);
    }
}
