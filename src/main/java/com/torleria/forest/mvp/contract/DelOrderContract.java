/*
 * Groups the MVP pieces for deleting one order of a user by its ID, answered with a BaseBean
 * through onDelOrderSuccess.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface DelOrderContract {

    interface Model {
        void onDelOrder(Listener mListener, String userId, String orderId);
    }

    interface View extends BaseView {
        void onDelOrderSuccess(BaseBean bean);
    }

    interface Listener extends BaseListener {
        void onDelOrderSuccess(BaseBean bean);
    }

    interface Presenter {
        void onDelOrder(String userId, String orderId);
    }
}
