/*
 * Defines the roles for fetching the gift list for a userId. Success delivers a GiftListBean, and
 * the Listener and View declare the same onGetGiftListSuccess callback.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.GiftListBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface GetGiftListContract {
    interface Model {
        void onGetGiftList(Listener listener, String userId);
    }

    interface Listener extends BaseListener {
        void onGetGiftListSuccess(GiftListBean bean);
    }

    interface View extends BaseView {
        void onGetGiftListSuccess(GiftListBean bean);
    }

    interface Presenter {
        void onGetGiftList(String userId);
    }
}
