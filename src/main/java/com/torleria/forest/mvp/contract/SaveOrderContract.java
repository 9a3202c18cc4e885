/*
 * Declares an order confirmation for one product. User id, address id, product id, count and pay
 * type, all strings, go to the Presenter and, after a Listener, to the Model.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.CartSaveInfo;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

/**
 * @描述 详情：确认订单/数据接口
 */
public interface SaveOrderContract {
    // 数据接口
    interface Model {
        void onSaveOrder(Listener listener, String userId, String addId, String productId, String count, String payType);
    }

    // 监听接口
    interface Listener extends BaseListener {
        /**
         * Success returns a CartSaveInfo, the same result type the cart order contract uses.
         */
        void onSaveOrderSuccess(CartSaveInfo cartSaveInfo);
    }

    // 弹框接口
    interface View extends BaseView {
        void onSaveOrderSuccess(CartSaveInfo cartSaveInfo);
    }

    // 指挥接口
    interface Presenter {
        void onSaveOrder(String userId, String addId, String productId, String count, String payType);
    }
}
