/*
 * Defines the contract for a WeChat login: a Presenter takes four WeChat profile fields, a Model
 * sends them together with a Listener, and the Listener and View share one success callback that
 * receives WechatLoginInfo.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.WechatLoginInfo;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface WechatLoginContract {

    interface Model {

        void onWechatLogin(Listener listener, String openId, String unionId, String nickName, String headPic);

    }

    interface Listener extends BaseListener {

        void ononWechatLoginSuccess(WechatLoginInfo response);

    }


    interface View extends BaseView {

        void ononWechatLoginSuccess(WechatLoginInfo response);

    }

    interface Presenter {

        void onWechatLogin(String openId, String unionId, String nickName, String headPic);

    }

}
