/*
 * Groups the MVP pieces for fetching one page of ask-buy entries for a user.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.AskBuyListBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface AskBuyContract {

    interface Model {
        /**
         * page is the only int argument, and the result is an AskBuyListBean rather than a
         * BaseBean.
         */
        void onAskBuy(Listener mListener, String userId,  int page);
    }

    interface View extends BaseView {
        void onAskBuySuccess(AskBuyListBean bean);
    }

    interface Listener extends BaseListener {
        void onAskBuySuccess(AskBuyListBean bean);
    }

    interface Presenter {
        void onAskBuy(String userId,  int page);
    }
}
