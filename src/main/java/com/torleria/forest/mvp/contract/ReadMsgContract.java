/*
 * Declares a read-message call with a user id and a token. The Model also takes a Listener, and
 * success arrives as a BaseBean through onReadMsgSuccess on Listener and View.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface ReadMsgContract {
    interface View extends BaseView {
        void onReadMsgSuccess(BaseBean baseBean);
    }

    interface Model {
        void onReadMsg(Listener listener, String userId, String token);
    }

    interface Listener extends BaseListener {
        void onReadMsgSuccess(BaseBean baseBean);
    }

    interface Presenter {
        void onReadMsg(String userId, String token);
    }
}
