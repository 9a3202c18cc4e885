/*
 * Declares a refund request for one order. User id, token, order id and refund reason go to the
 * Presenter, the Model takes them after a Listener, and success returns a BaseBean to Listener and
 * View.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

/**
 * title:退款
 */
public interface RefundOrderContract {
    interface View extends BaseView {
        void onRefundOrderSuccess(BaseBean baseBean);
    }

    interface Model {
        void onRefundOrder(Listener listener, String userId, String token, String orderId, String refund_reason);
    }

    interface Listener extends BaseListener {
        void onRefundOrderSuccess(BaseBean baseBean);
    }

    interface Presenter {
        void onRefundOrder(String userId, String token, String orderId, String refund_reason);
    }
}
