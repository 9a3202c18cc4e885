/*
 * Groups the MVP pieces for removing cart items, answered with a BaseBean.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface DelCartContract {

    interface Model {
        /**
         * Takes an array of IDs, so one call can remove several items.
         */
        void onDelCar(Listener mListener, String userId, String[] id);
    }

    interface View extends BaseView {
        void onDelCarSuccess(BaseBean bean);
    }

    interface Listener extends BaseListener {
        void onDelCarSuccess(BaseBean bean);
    }

    interface Presenter {
        void onDelCar(String userId, String[] id);
    }
}
