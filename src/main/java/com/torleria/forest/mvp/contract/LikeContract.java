/*
 * Defines MVP interfaces for liking either a video by videoId or a comment by commentId, with each
 * request offered in both Model and Presenter.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface LikeContract {
    interface Model {
        void onLikeVideo(Listener listener, String token, String videoId);

        void onLikeVideoComment(Listener listener, String token, String commentId);
    }

    interface View extends BaseView {
        /**
         * One onLikeSuccess serves both request kinds, so the BaseBean alone does not say whether
         * a video or a comment was liked.
         */
        void onLikeSuccess(BaseBean baseBean);

    }

    interface Presenter {
        void onLikeVideo(String token, String videoId);

        void onLikeVideoComment(String token, String commentId);
    }

    interface Listener extends BaseListener {
        void onLikeSuccess(BaseBean baseBean);

    }
}
