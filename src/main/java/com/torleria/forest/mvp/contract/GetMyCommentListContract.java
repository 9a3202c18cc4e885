/*
 * Declares MVP interfaces for a paged comment list: Presenter takes token and an int page, Model
 * takes the same after a Listener, and View and Listener share the MyCommentListBean callback.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.MyCommentListBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface GetMyCommentListContract {
    interface Model {
        void onGetMyCommentList(Listener listener, String token, int page);
    }

    interface View extends BaseView {
        void onGetMyCommentListSuccess(MyCommentListBean bean);

    }

    interface Presenter {
        void onGetMyCommentList(String token, int page);
    }

    interface Listener extends BaseListener {
        void onGetMyCommentListSuccess(MyCommentListBean bean);

    }
}
