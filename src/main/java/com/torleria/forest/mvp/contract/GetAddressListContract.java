/*
 * Defines the roles for fetching a user's address list by userId. The Listener and View callbacks
 * are named onGetAddressSuccess and receive an AddressListBean rather than a BaseBean.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.AddressListBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface GetAddressListContract {
    interface Model {
        void getAddressList(Listener listener, String userId);
    }

    interface Listener extends BaseListener {
        void onGetAddressSuccess(AddressListBean data);
    }

    interface View extends BaseView {
        void onGetAddressSuccess(AddressListBean data);
    }

    interface Presenter {
        void getAddressList(String userId);
    }

}
