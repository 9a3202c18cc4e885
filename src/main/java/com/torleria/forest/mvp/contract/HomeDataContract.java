/*
 * Sets out MVP interfaces for loading home data by token and cityId, delivering a HomeDataBean
 * through the same success callback in both View and Listener.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.HomeDataBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface HomeDataContract {
    interface Model {
        void onGetHomeData(Listener listener, String token, String cityId);
    }

    interface View extends BaseView {
        void onGetHomeDataSuccess(HomeDataBean homeDataBean);

    }

    interface Presenter {
        void onGetHomeData(String token, String cityId);
    }

    interface Listener extends BaseListener {
        void onGetHomeDataSuccess(HomeDataBean homeDataBean);

    }
}
