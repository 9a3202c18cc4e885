/*
 * Groups the MVP pieces for posting an offer on an ask-buy entry, answered with a BaseBean.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface BuyingOfferContract {

    interface Model {
        /**
         * All seven values are Strings, so swapping price, count, delivery or remark still
         * compiles; Presenter and Model must keep the same order, with uuid last.
         */
        void onBuyingOffer(Listener mListener, String userId, String askBuyId, String price, String count, String delivery, String remark, String uuid);
    }

    interface View extends BaseView {
        void onBuyingOfferSuccess(BaseBean bean);
    }

    interface Listener extends BaseListener {
        void onBuyingOfferSuccess(BaseBean bean);
    }

    interface Presenter {
        void onBuyingOffer(String userId, String askBuyId, String price, String count, String delivery, String remark, String uuid);
    }
}
