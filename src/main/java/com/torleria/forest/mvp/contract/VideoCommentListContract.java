/*
 * Declares a paged video comment list query that takes a user id, a keyword and an int page. The
 * Model takes them after a Listener, and a VideoCommentListBean returns through
 * onGetVideoCommentListSuccess on Listener and View.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.VideoCommentListBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

/**
 * 视频评论列表接口
 *
 */
public interface VideoCommentListContract {
    interface View extends BaseView {
        void onGetVideoCommentListSuccess(VideoCommentListBean videoCommentListBean);
    }

    interface Model {
        void onGetVideoCommentList(Listener listener, String userId, String keyword, int page);
    }

    interface Listener extends BaseListener {
        void onGetVideoCommentListSuccess(VideoCommentListBean videoCommentListBean);
    }

    interface Presenter {
        void onGetVideoCommentList(String userId, String keyword, int page);
    }
}
