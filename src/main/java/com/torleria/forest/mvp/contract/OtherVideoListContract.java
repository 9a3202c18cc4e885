/*
 * Sets out MVP interfaces for listing another user's videos by token, userId, keyword, type and
 * rolePage, returning a UserVideo through matching View and Listener callbacks.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.UserVideo;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface OtherVideoListContract {
    interface Model {
        void onGetOtherVideo(Listener listener, String token, String userId, String keyword, String type, int rolePage);
    }

    interface View extends BaseView {
        void onGetOtherVideoSuccess(UserVideo userVideo);

    }

    /**
     * Request-side classes for this contract implement Persenter, the name exactly as declared
     * here.
     */
    interface Persenter {
        void onGetOtherVideo(String token, String userId,String keyword,String type,int rolePage);
    }

    interface Listener extends BaseListener {
        void onGetOtherVideoSuccess(UserVideo userVideo);

    }
}
