/*
 * Groups the MVP pieces for adding a product to the cart for a user, answered with a BaseBean.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface AddShoppingCarContract {

    interface Model {
        /**
         * count is passed as a String, not a number.
         */
        void onAddShoppingCar(Listener mListener, String userId, String productId, String count);
    }

    interface View extends BaseView {
        void onAddShoppingCarSuccess(BaseBean bean);
    }

    interface Listener extends BaseListener {
        void onAddShoppingCarSuccess(BaseBean bean);
    }

    interface Presenter {
        void onAddShoppingCar(String userId, String productId, String count);
    }
}
