/*
 * Declares a registration request with phone, code, password, confirmation, referrer, open id and
 * type, all strings; the Model takes them after a Listener.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.UserInfoBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

/**
 * 用户注册接口
 */
public interface UserRegistContract {
    interface View extends BaseView {
        /**
         * Success returns the same UserInfoBean type the user info contract uses, through
         * onUserRegisteSuccess.
         */
        void onUserRegisteSuccess(UserInfoBean userInfoBean);
    }

    interface Model {
        void onUserRegist(Listener listener, String phone, String code, String pwd, String confirm, String referrer, String openId, String type);
    }



    interface Listener extends BaseListener {
        void onUserRegisteSuccess(UserInfoBean userInfoBean);
    }

    interface Presenter {
        void onUserRegist(String phone, String code, String pwd, String confirm, String referrer, String openId, String type);
    }
}
