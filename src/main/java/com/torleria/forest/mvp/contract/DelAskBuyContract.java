/*
 * Groups the MVP pieces for deleting a user's ask-buy entry by its ID; success arrives as a
 * BaseBean through onDelAskBuySuccess.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface DelAskBuyContract {

    interface Model {
        void onDelAskBuy(Listener mListener, String userId, String askBuyId);
    }

    interface View extends BaseView {
        void onDelAskBuySuccess(BaseBean bean);
    }

    interface Listener extends BaseListener {
        void onDelAskBuySuccess(BaseBean bean);
    }

    interface Presenter {
        void onDelAskBuy(String userId, String askBuyId);
    }
}
