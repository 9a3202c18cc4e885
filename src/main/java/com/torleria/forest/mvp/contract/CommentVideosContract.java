/*
 * Groups the MVP pieces for posting a user's comment text on a video, answered with a BaseBean
 * through onCommentVideosSuccess.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface CommentVideosContract {

    interface Model {
        void onCommentVideos(Listener mListener, String userId, String videoId, String comment);
    }

    interface View extends BaseView {
        void onCommentVideosSuccess(BaseBean bean);
    }

    interface Listener extends BaseListener {
        void onCommentVideosSuccess(BaseBean bean);
    }

    interface Presenter {
        void onCommentVideos(String userId, String videoId, String comment);
    }
}
