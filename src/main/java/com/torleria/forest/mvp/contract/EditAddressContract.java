/*
 * Defines the roles for updating one saved address for a user. The Presenter takes the user,
 * address and contact fields, the Model reports to a Listener, and the View declares the
 * Listener's BaseBean callback.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface EditAddressContract {
    interface Model {
        /**
         * All nine parameters are Strings, so swapped arguments still compile; callers must keep
         * this exact order.
         */
        void onEditAddress(Listener listener, String userId, String addressId, String realName, String phone, String province, String city, String district, String address, String defaultId);
    }

    interface Listener extends BaseListener {
        void onEditAddressSuccess(BaseBean data);
    }

    interface View extends BaseView {
        void onEditAddressSuccess(BaseBean data);
    }

    interface Presenter {
        void onEditAddress(String userId, String addressId, String realName, String phone, String province, String city, String district, String address, String defaultId);
    }
}
