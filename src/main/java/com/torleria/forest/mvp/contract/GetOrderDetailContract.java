/*
 * Declares MVP interfaces for an order-detail request by token and orderId. View and Listener both
 * name the callback onGetOrderDetail with the same parameter, so one method satisfies both when a
 * class implements them together.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.OrderDetail;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface GetOrderDetailContract {
    interface Model {
        void onGetOrderDetail(Listener listener, String token, String orderId);
    }

    interface View extends BaseView {
        void onGetOrderDetail(OrderDetail orderDetail);

    }

    interface Presenter {
        void onGetOrderDetail(String token, String orderId);
    }

    interface Listener extends BaseListener {
        void onGetOrderDetail(OrderDetail orderDetail);

    }
}
