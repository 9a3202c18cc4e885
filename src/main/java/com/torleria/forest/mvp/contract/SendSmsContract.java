/*
 * Declares a request whose only input is a phone number string. The Model adds a Listener, and a
 * BaseBean returns through onSendSmsSuccess on Listener and View.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

/**
 * title:获取验证码
 */
public interface SendSmsContract {
    interface View extends BaseView {
        void onSendSmsSuccess(BaseBean baseBean);
    }

    interface Model {
        void onSendSms(Listener listener, String phone);
    }

    interface Listener extends BaseListener {
        void onSendSmsSuccess(BaseBean baseBean);
    }

    interface Presenter {
        void onSendSms(String phone);
    }
}
