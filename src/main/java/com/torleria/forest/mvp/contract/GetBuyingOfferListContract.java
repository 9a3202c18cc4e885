/*
 * Defines the roles for listing the buying offers tied to one infoId, the same key the buy-info
 * detail contract takes. There is no page parameter, and the result is a BuyingOfferListInfo.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BuyingOfferListInfo;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface GetBuyingOfferListContract {
    interface Model {
        void onGetBuyingOfferList(Listener listener, String infoId);
    }

    interface Listener extends BaseListener {
        void onGetBuyingOfferListSuccess(BuyingOfferListInfo data);
    }

    interface View extends BaseView {
        void onGetBuyingOfferListSuccess(BuyingOfferListInfo data);
    }

    interface Presenter {
        void onGetBuyingOfferList(String infoId);
    }
}
