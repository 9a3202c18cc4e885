/*
 * Declares a video share query with a user id, a token, an introducer and an int type. The Model
 * takes them after a Listener, and success delivers a VideoListBean, the same type the video list
 * contract returns.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.VideoListBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

/**
 * title:分享视频
 */
public interface ShareVideoContract {
    interface View extends BaseView {
        void onShareVideoSuccess(VideoListBean videoListBean);
    }

    interface Model {
        void onShareVideo(Listener listener, String userId, String token, String introducer,int type);
    }

    interface Listener extends BaseListener {
        void onShareVideoSuccess(VideoListBean videoListBean);
    }

    interface Presenter {
        void onShareVideo(String userId, String token, String introducer,int type);
    }
}
