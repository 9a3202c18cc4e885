/*
 * Defines the roles for requesting a LiveAccToken for a shopId. The value arrives inside a plain
 * BaseBean, the same request and result shape as the free-number contract.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface GetLiveAccTokenContract {
    interface Model {
        void onGetLiveAccToken(Listener listener, String shopId);
    }

    interface Listener extends BaseListener {
        void onGetLiveAccTokenSuccess(BaseBean data);
    }

    interface View extends BaseView {
        void onGetLiveAccTokenSuccess(BaseBean data);
    }

    interface Presenter {
        void onGetLiveAccToken(String shopId);

    }

}
