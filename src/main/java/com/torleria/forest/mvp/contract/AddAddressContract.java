/*
 * Groups the MVP pieces for adding an address. The Model gets the Listener plus user, name and
 * phone, and hands back a BaseBean through onAddAddressSuccess.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface AddAddressContract {

    interface Model {
        /**
         * The address arrives in four separate strings, province, city, district and detail, in
         * that order.
         */
        void onAddAddress(Listener mListener, String userId, String name, String phone, String province, String city, String district, String detail);
    }

    interface View extends BaseView {
        void onAddAddressSuccess(BaseBean bean);
    }

    interface Listener extends BaseListener {
        void onAddAddressSuccess(BaseBean bean);
    }

    interface Presenter {
        void onAddAddress(String userId, String name, String phone, String province, String city, String district, String detail);
    }
}
