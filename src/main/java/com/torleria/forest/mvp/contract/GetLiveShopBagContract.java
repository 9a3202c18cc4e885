/*
 * Defines the roles for paging the LiveShopBag for a katongliId and shopId. Success delivers a
 * LiveShopBagBean, and the page int comes last in both the Model and the Presenter.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.LiveShopBagBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface GetLiveShopBagContract {
    interface Model {
        void onGetLiveShopBag(Listener listener, String katongliId, String shopId, int page);
    }

    interface Listener extends BaseListener {
        void onGetLiveShopBagSuccess(LiveShopBagBean data);
    }

    interface View extends BaseView {
        void onGetLiveShopBagSuccess(LiveShopBagBean data);
    }

    interface Presenter {
        void onGetLiveShopBag(String katongliId, String shopId, int page);
    }

}
