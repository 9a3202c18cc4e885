/*
 * Declares MVP interfaces for four login routes: phone and code, phone and code with a device id,
 * phone and password with a device id, and a form taking type, nickname, openid, avatar and
 * device. Model methods take a Listener first, and every route ends in the one onLoginSuccess with
 * a UserInfoBean.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.UserInfoBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface LoginContract {
    interface Model {
        /**
         * Unlike the other two phone routes, this one takes no device id.
         */
        void onPhoneLogin(Listener listener, String phoneNumber, String code);

        void onPhoneCodeLogin(Listener listener, String phoneNumber, String code, String deviceId);

        void onPhonePsdLogin(Listener listener, String phoneNumber, String password, String deviceId);

        void onOtherLogin(Listener listener,String type, String nickname, String openid, String avatar, String device);
    }

    interface View extends BaseView {
        void onLoginSuccess(UserInfoBean userInfo);

    }

    interface Presenter {
        void onPhoneLogin(String phoneNumber,String code);

        void onPhonePsdLogin(String phoneNumber, String password, String deviceId);

        void onPhoneCodeLogin(String phoneNumber, String code, String deviceId);

        void onOtherLogin(String type, String nickname, String openid, String avatar, String device);
    }

    interface Listener extends BaseListener {
        void onLoginSuccess(UserInfoBean userInfo);

    }
}
