/*
 * Groups the MVP pieces for cancelling one order of a user; the Model reports a BaseBean through
 * onCancelOrderSuccess or an error through onLoadError.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface CancelOrderContract {

    interface Model {
        void onCancelOrder(Listener mListener, String userId, String orderId);
    }

    interface View extends BaseView {
        void onCancelOrderSuccess(BaseBean bean);
    }

    interface Listener extends BaseListener {
        void onCancelOrderSuccess(BaseBean bean);
    }

    interface Presenter {
        void onCancelOrder(String userId, String orderId);
    }
}
