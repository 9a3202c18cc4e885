/*
 * Declares MVP interfaces for a kickout request by token and roomId; success is reported with a
 * BaseBean through matching View and Listener callbacks.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface KickoutContract {
    interface Model {
        void onKickout(Listener listener, String token, String roomId);
    }

    interface View extends BaseView {
        void onKickoutSuccess(BaseBean baseBean);

    }

    interface Presenter {
        void onKickout(String token, String roomId);
    }

    interface Listener extends BaseListener {
        void onKickoutSuccess(BaseBean baseBean);

    }
}
