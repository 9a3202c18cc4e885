/*
 * Groups the MVP pieces for aborting an ask-buy entry: the Model takes the Listener, user ID,
 * ask-buy ID and a uuid, and a BaseBean result reaches both Listener and View.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface AbortAskBuyContract {

    interface Model {
        void onAbortAskBuy(Listener mListener, String userId, String askBuyId, String uuid);
    }

    interface View extends BaseView {
        void onAbortAskBuySuccess(BaseBean bean);
    }

    interface Listener extends BaseListener {
        void onAbortAskBuySuccess(BaseBean bean);
    }

    interface Presenter {
        void onAbortAskBuy(String userId, String askBuyId, String uuid);
    }
}
