/*
 * Declares a cart order submission. The Presenter takes a user id, a list of MerchantBean and
 * remarks, the Model takes the same after a Listener, and a CartSaveInfo comes back to Listener
 * and View.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.CartSaveInfo;
import com.torleria.forest.bean.MerchantBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

import java.util.List;

/**
 * @描述 详情：购物车/数据接口
 */
public interface SaveCartOrderContract {
    // 数据接口
    interface Model {
        /**
         * The merchants arrive as a java.util.List, so their order and count are set by the
         * caller.
         */
        void onSaveCartOrder(Listener listener, String userId, List<MerchantBean> merchantBeanList, String remarks);
    }

    // 监听接口
    interface Listener extends BaseListener {
        void onSaveCartOrderSuccess(CartSaveInfo cartSaveInfo);
    }

    // 弹框接口
    interface View extends BaseView {
        void onSaveCartOrderSuccess(CartSaveInfo cartSaveInfo);
    }

    // 指挥接口
    interface Presenter {
        void onSaveCartOrder(String userId, List<MerchantBean> merchantBeanList, String remarks);
    }
}
