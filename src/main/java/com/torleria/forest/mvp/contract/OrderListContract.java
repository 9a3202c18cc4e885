/*
 * Declares MVP interfaces for a paged order list filtered by a status String and an int pageIndex,
 * with the OrderList result mirrored in View and Listener.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.OrderList;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface OrderListContract {
    interface Model {
        void onOrderList(Listener listener, String token, String status, int pageIndex);
    }

    interface View extends BaseView {
        void onOrderListSuccess(OrderList orderList);

    }

    interface Presenter {
        void onOrderList(String token, String status, int pageIndex);
    }

    interface Listener extends BaseListener {
        void onOrderListSuccess(OrderList orderList);

    }
}
