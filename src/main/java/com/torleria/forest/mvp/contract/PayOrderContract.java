/*
 * Defines MVP interfaces for paying an order by token, orderId and payType, where success arrives
 * either as a WechatOrderInfo or as a ZfbOrderInfo.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.WechatOrderInfo;
import com.torleria.forest.bean.ZfbOrderInfo;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface PayOrderContract {
    interface Model {
        void onPayOrder(Listener listener, String token, String orderId, String payType);
    }

    interface View extends BaseView {
        void onPayOrderSuccess(WechatOrderInfo wechatOrderInfo);

        /**
         * Any View must implement both callbacks even if it offers only one payment type, as both
         * are abstract interface methods.
         */
        void onZfbPayOrderSuccess(ZfbOrderInfo zfbOrderInfo);

    }

    interface Presenter {
        void onPayOrder(String token, String orderId, String payType);
    }

    interface Listener extends BaseListener {
        void onPayOrderSuccess(WechatOrderInfo wechatOrderInfo);

        void onZfbPayOrderSuccess(ZfbOrderInfo zfbOrderInfo);

    }
}
