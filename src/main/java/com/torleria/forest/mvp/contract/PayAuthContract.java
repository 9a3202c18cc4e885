/*
 * Declares MVP interfaces for paying for an auth item by token, authId and payType. One request
 * method feeds two success callbacks with different payload types, WechatOrderInfo and
 * ZfbOrderInfo.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.WechatOrderInfo;
import com.torleria.forest.bean.ZfbOrderInfo;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface PayAuthContract {
    interface Model {
        void onPayAuthOrder(Listener listener, String token, String authId, String payType);
    }

    interface View extends BaseView {
        void onPayAuthWechatSuccess(WechatOrderInfo wechatOrderInfo);

        void onPayAuthZfbSuccess(ZfbOrderInfo zfbOrderInfo);

    }

    interface Presenter {
        void onPayAuthOrder(String token, String authId, String payType);
    }

    interface Listener extends BaseListener {
        /**
         * View and Listener must each implement both callbacks, since these interfaces do not show
         * which payType leads to which one.
         */
        void onPayAuthWechatSuccess(WechatOrderInfo wechatOrderInfo);

        void onPayAuthZfbSuccess(ZfbOrderInfo zfbOrderInfo);

    }
}
