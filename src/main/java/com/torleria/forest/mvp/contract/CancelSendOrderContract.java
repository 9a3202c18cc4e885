/*
 * Groups the MVP pieces for cancelling a sent order, answered with a BaseBean.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface CancelSendOrderContract {

    interface Model {
        /**
         * thing travels after the order ID in both Model and Presenter.
         */
        void onCancelSendOrder(Listener mListener, String userId, String orderId, String thing);
    }

    interface View extends BaseView {
        void onCancelSendOrderSuccess(BaseBean bean);
    }

    interface Listener extends BaseListener {
        void onCancelSendOrderSuccess(BaseBean bean);
    }

    interface Presenter {
        void onCancelSendOrder(String userId, String orderId, String thing);
    }
}
