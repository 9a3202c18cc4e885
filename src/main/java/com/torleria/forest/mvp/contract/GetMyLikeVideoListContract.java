/*
 * Sets out MVP interfaces for a paged liked-video list keyed by token, with the page passed as a
 * String and the result delivered as a UserVideo to View and Listener.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.UserVideo;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface GetMyLikeVideoListContract {
    interface Model {
        void onGetMyLikeVideoList(Listener listener, String token, String page);
    }

    interface View extends BaseView {
        void onGetMyLikeVideoListSuccess(UserVideo userVideo);

    }

    interface Presenter {
        void onGetMyLikeVideoList(String token, String page);
    }

    interface Listener extends BaseListener {
        void onGetMyLikeVideoListSuccess(UserVideo userVideo);

    }
}
