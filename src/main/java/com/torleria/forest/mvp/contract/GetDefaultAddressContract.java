/*
 * Defines the roles for fetching a user's default address by userId. The Listener and View
 * callbacks reuse the request name onGetDefaultAddress and differ from it only by taking a
 * DefaultAddressInfo.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.DefaultAddressInfo;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface GetDefaultAddressContract {
    interface Model {
        void onGetDefaultAddress(Listener listener, String userId);
    }

    interface Listener extends BaseListener {
        void onGetDefaultAddress(DefaultAddressInfo data);
    }

    interface View extends BaseView {
        void onGetDefaultAddress(DefaultAddressInfo data);
    }

    interface Presenter {
        void onGetDefaultAddress(String userId);
    }
}
