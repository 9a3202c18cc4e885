/*
 * Defines MVP interfaces for a refund list request that needs no token or arguments; the Model
 * gets only a Listener, which receives a RefundList, as the View does.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.RefundList;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface GetRefundListContract {
    interface Model {
        void onGetRefundList(Listener listener);
    }

    interface View extends BaseView {
        void onGetRefundListSuccess(RefundList list);

    }

    interface Presenter {
        void onGetRefundList();
    }

    interface Listener extends BaseListener {
        void onGetRefundListSuccess(RefundList list);

    }
}
