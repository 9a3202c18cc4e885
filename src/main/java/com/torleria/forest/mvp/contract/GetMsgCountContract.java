/*
 * Sets out MVP interfaces for a message-count request that needs only a token; the Model takes a
 * Listener first, and View and Listener share the MsgInfo success callback.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.MsgInfo;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface GetMsgCountContract {
    interface Model {
        void onGetMsgCount(Listener listener, String token);
    }

    interface View extends BaseView {
        void onGetMsgCountSuccess(MsgInfo info);

    }

    interface Presenter {
        void onGetMsgCount(String token);
    }

    interface Listener extends BaseListener {
        void onGetMsgCountSuccess(MsgInfo info);

    }
}
