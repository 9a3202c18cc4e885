/*
 * Declares a purchase application with user id, token, product id, distance and carbon, all passed
 * as strings. The Model takes them after a Listener, and success returns a BaseBean to Listener
 * and View.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

/**
 * title:提交申请购买
 */
public interface SaveBuyContract {
    interface View extends BaseView {
        void onSaveBuySuccess(BaseBean baseBean);
    }

    interface Model {
        void onSaveBuy(Listener listener, String userId, String token, String productId,String distance,String carbon);
    }

    interface Listener extends BaseListener {
        void onSaveBuySuccess(BaseBean baseBean);
    }

    interface Presenter {
        void onSaveBuy(String userId, String token, String productId,String distance,String carbon);
    }
}
