/*
 * Groups the MVP pieces for fetching one page of comments on a video; no user ID is needed, and
 * the result is a CommentListInfo.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.CommentListInfo;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface CommentListContract {

    interface Model {
        void onCommentList(Listener mListener, String videoId, int page);
    }

    interface View extends BaseView {
        void onCommentListSuccess(CommentListInfo bean);
    }

    interface Listener extends BaseListener {
        void onCommentListSuccess(CommentListInfo bean);
    }

    interface Presenter {
        void onCommentList( String videoId, int page);
    }
}
