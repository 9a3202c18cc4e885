/*
 * Defines MVP interfaces for a paged bill list by token and an int pageIndex, delivering a
 * UserBillBean through identically declared View and Listener callbacks.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.UserBillBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface MineBillContract {
    interface Model {
        void onGetBillList(Listener listener, String token, int pageIndex);
    }

    interface View extends BaseView {
        void onGetBillListSuccess(UserBillBean userBillBean);

    }

    interface Presenter {
        void onGetBillList(String token, int pageIndex);
    }

    interface Listener extends BaseListener {
        void onGetBillListSuccess(UserBillBean userBillBean);

    }
}
