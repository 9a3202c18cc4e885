/*
 * Defines the roles for resetting a password from a phone number, a new password and a message
 * code. The BaseBean result goes to the Listener, and the View declares the same callback; no
 * userId or token is passed.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface ForgotPwdContract {
    interface Model {
        void onForgotPwd(Listener listener, String userPhone, String userPwd, String codeMessage);
    }

    interface Listener extends BaseListener {
        void onForgotPwdSuccess(BaseBean data);
    }

    interface View extends BaseView {
        void onForgotPwdSuccess(BaseBean data);
    }

    interface Presenter {
        void onForgotPwd(String userPhone, String userPwd, String codeMessage);
    }
}
