/*
 * Groups the MVP pieces for loading a user's cart; the single success callback carries a
 * ShopCarList instead of a BaseBean.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.ShopCarList;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface CartListContract {

    interface Model {
        void onCartList(Listener mListener, String userId);
    }

    interface View extends BaseView {
        void onCartListSuccess(ShopCarList bean);
    }

    interface Listener extends BaseListener {
        void onCartListSuccess(ShopCarList bean);
    }

    interface Presenter {
        void onCartList(String userId);
    }
}
