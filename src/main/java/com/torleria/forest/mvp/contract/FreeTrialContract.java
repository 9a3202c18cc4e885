/*
 * Defines the roles for a FreeTrial request keyed only by katongliId. Every member is named
 * onFreeTrial; the callbacks are told apart from the requests by taking a BaseBean.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface FreeTrialContract {
    interface Model {
        void onFreeTrial(Listener listener, String katongliId);
    }

    interface Listener extends BaseListener {
        void onFreeTrial(BaseBean data);
    }

    interface View extends BaseView {
        void onFreeTrial(BaseBean data);
    }

    interface Presenter {
        void onFreeTrial(String katongliId);
    }

}
