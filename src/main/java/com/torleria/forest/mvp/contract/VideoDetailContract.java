/*
 * Declares a single-video lookup by user id and video id; the Model takes both after a Listener.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.VideoDetailBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

/**
 * 视频详情接口
 *
 */
public interface VideoDetailContract {
    interface View extends BaseView {
        void onGetVideoById(VideoDetailBean videoDetailBean);
    }

    interface Model {
        void onGetVideoById(Listener listener, String userId, String videoId);
    }

    interface Listener extends BaseListener {
        /**
         * The callback has the same name as the request, onGetVideoById, and receives a
         * VideoDetailBean; View declares it too.
         */
        void onGetVideoById(VideoDetailBean videoDetailBean);
    }

    interface Presenter {
        void onGetVideoById(String userId, String videoId);
    }
}
