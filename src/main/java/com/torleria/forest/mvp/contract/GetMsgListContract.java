/*
 * Declares MVP interfaces for a message list, requested with or without a type filter, delivering
 * a MsgListBean through matching View and Listener callbacks.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.MsgListBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface GetMsgListContract {
    interface Model {
        /**
         * page is a String here, unlike the int pages of other list contracts such as
         * GetMyCommentListContract, so callers must convert page numbers to text.
         */
        void onGetMsgList(Listener listener, String token, String type, String page);

        void onGetMsgList(Listener listener, String token, String page);
    }

    interface View extends BaseView {
        void onGetMsgListSuccess(MsgListBean bean);

    }

    interface Presenter {
        void onGetMsgList(String token, String type, String page);

        void onGetMsgList(String token, String page);
    }

    interface Listener extends BaseListener {
        void onGetMsgListSuccess(MsgListBean bean);

    }
}
