/*
 * Defines MVP interfaces for fetching the UserInfo tied to a token; the Model takes the Listener
 * first, and View and Listener share the success signature.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.UserInfo;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface GetUserInfoContract {
    interface Model {
        void onGetUserInfo(Listener listener, String token);
    }

    interface View extends BaseView {
        void onGetUserInfoSuccess(UserInfo userInfo);

    }

    interface Presenter {
        void onGetUserInfo(String token);
    }

    interface Listener extends BaseListener {
        void onGetUserInfoSuccess(UserInfo userInfo);

    }
}
