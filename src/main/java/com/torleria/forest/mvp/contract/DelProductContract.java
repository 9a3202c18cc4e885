/*
 * Groups the MVP pieces for deleting a user's product by its ID; the Model reports a BaseBean or
 * an error string through the Listener.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface DelProductContract {

    interface Model {
        void onDelProduct(Listener mListener, String userId, String productId);
    }

    interface View extends BaseView {
        void onDelProductSuccess(BaseBean bean);
    }

    interface Listener extends BaseListener {
        void onDelProductSuccess(BaseBean bean);
    }

    interface Presenter {
        void onDelProduct(String userId, String productId);
    }
}
