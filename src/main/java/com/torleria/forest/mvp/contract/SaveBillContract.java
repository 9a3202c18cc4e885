/*
 * Declares a bill submission for an order, carrying user id, token, order id, a carbon id and a
 * picture URL string. The Model takes these after a Listener, and success returns a BaseBean to
 * Listener and View.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

/**
 * title:提交账单
 */
public interface SaveBillContract {
    interface View extends BaseView {
        void onSaveBillSuccess(BaseBean baseBean);
    }

    interface Model {
        void onSaveBill(Listener listener, String userId, String token, String orderId, String carbonId,String picUrl);
    }

    interface Listener extends BaseListener {
        void onSaveBillSuccess(BaseBean baseBean);
    }

    interface Presenter {
        void onSaveBill(String userId, String token, String orderId,String carbonId ,String picUrl);
    }
}
