/*
 * Defines MVP interfaces for an order request keyed by token and wxorderId, reporting success with
 * a plain BaseBean that View and Listener receive through identical callbacks.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface GetOrderContract {
    interface Model {
        void onGetOrder(Listener listener, String token, String wxorderId);
    }

    interface View extends BaseView {
        void onGetOrderSuccess(BaseBean baseBean);

    }

    interface Presenter {
        void onGetOrder(String token, String wxorderId);
    }

    interface Listener extends BaseListener {
        void onGetOrderSuccess(BaseBean baseBean);

    }
}
