/*
 * Declares four numbered user requests that share one result path. Each Model variant takes a
 * Listener first, and every result arrives as a UserInfoBean through onGetUserInfoSuccess.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.UserInfoBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

/**
 * 用户信息接口
 */
public interface UserInfoContract {
    interface View extends BaseView {
        void onGetUserInfoSuccess(UserInfoBean userInfoBean);
    }

    interface Model {
        //   绑定手机
        void onGetUserInfo1(Listener listener, String userId, String type, String phone);

        //   获取用户信息
        void onGetUserInfo2(Listener listener, String userId, String type, String user_id);

        //   登录用户信息
        void onGetUserInfo3(Listener listener, String userId, String type);

        //   修改信息
        void onGetUserInfo4(Listener listener, String userId, String profile, String name, String avatar, String status);
    }

    interface Listener extends BaseListener {
        /**
         * All four requests report through this one callback, so the method itself does not say
         * which request answered.
         */
        void onGetUserInfoSuccess(UserInfoBean userInfoBean);
    }

    /**
     * Each Presenter method mirrors its Model counterpart without the Listener; variants 1 and 2
     * have the same shape, a user id, a type and one more string.
     */
    interface Presenter {
        //    绑定
        void onGetUserInfo1(String userId, String type, String phone);

        //    获取用户信息
        void onGetUserInfo2(String userId, String type, String user_id);

        //    登录信息
        void onGetUserInfo3(String userId, String type);

        //    修改信息
        void onGetUserInfo4(String userId, String profile, String name, String avatar, String status);

    }
}
