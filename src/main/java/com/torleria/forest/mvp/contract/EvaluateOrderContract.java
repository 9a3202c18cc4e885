/*
 * Defines the roles for submitting an evaluation of an order, with text content and an image
 * string. All four members are named onEvaluateOrder; the callbacks are the ones taking a
 * BaseBean.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface EvaluateOrderContract {
    interface Model {
        void onEvaluateOrder(Listener listener, String userId, String orderId, String content, String image);
    }

    interface Listener extends BaseListener {
        void onEvaluateOrder(BaseBean data);
    }

    interface View extends BaseView {
        void onEvaluateOrder(BaseBean data);
    }

    interface Presenter {
        void onEvaluateOrder(String userId, String orderId, String content, String image);
    }
}
