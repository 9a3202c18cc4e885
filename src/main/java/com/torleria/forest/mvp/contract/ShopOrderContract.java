/*
 * Declares a shop order query that takes a user id, an int type and a token, in that order. The
 * Model takes them after a Listener, and an OrderList returns to Listener and View.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.OrderList;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

/**
 * title:购物订单
 */
public interface ShopOrderContract {
    interface View extends BaseView {
        void onShopOrderSuccess(OrderList orderList);
    }

    interface Model {
        void onShopOrder(Listener listener, String userId, int type, String token);
    }

    interface Listener extends BaseListener {
        void onShopOrderSuccess(OrderList orderList);
    }

    interface Presenter {
        void onShopOrder(String userId, int type, String token );
    }
}
