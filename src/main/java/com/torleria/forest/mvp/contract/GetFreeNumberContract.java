/*
 * Defines the roles for querying a free number for one shopId. The result arrives as a plain
 * BaseBean through a callback that shares the request's name.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface GetFreeNumberContract {
    interface Model {
        void onGetFreeNumber(Listener listener, String shopId);
    }

    interface Listener extends BaseListener {
        void onGetFreeNumber(BaseBean data);
    }

    interface View extends BaseView {
        void onGetFreeNumber(BaseBean data);
    }

    interface Presenter {
        void onGetFreeNumber(String shopId);

    }

}
