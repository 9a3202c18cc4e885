/*
 * Groups the MVP pieces for deleting a saved address of a user by its ID; a BaseBean reaches the
 * Listener and then the View on success.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface DeleteAddressContract {

    interface Model {
        void onDeleteAddress(Listener mListener, String userId, String addressId);
    }

    interface View extends BaseView {
        void onDeleteAddressSuccess(BaseBean bean);
    }

    interface Listener extends BaseListener {
        void onDeleteAddressSuccess(BaseBean bean);
    }

    interface Presenter {
        void onDeleteAddress(String userId, String addressId);
    }
}
