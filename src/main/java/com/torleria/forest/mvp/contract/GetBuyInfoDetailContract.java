/*
 * Defines the roles for loading one buy-info record by infoId, with no user or token passed. The
 * BuyInfoDetailBean result reaches the Listener, and the View declares the identical callback.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BuyInfoDetailBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface GetBuyInfoDetailContract {
    interface Model {
        void onGetBuyInfoDetail(Listener listener, String infoId);
    }

    interface Listener extends BaseListener {
        void onGetBuyInfoDetailSuccess(BuyInfoDetailBean data);
    }

    interface View extends BaseView {
        void onGetBuyInfoDetailSuccess(BuyInfoDetailBean data);
    }

    interface Presenter {
        void onGetBuyInfoDetail(String infoId);
    }

}
