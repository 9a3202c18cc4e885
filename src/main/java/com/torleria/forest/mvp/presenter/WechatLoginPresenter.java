/*
 * Runs WeChat login through WechatLoginModel: onWechatLogin shows loading and passes the code and
 * profile fields with this presenter as listener. The model's success or error is forwarded to the
 * view, after which loading ends.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.WechatLoginInfo;
import com.torleria.forest.mvp.contract.WechatLoginContract;
import com.torleria.forest.mvp.model.WechatLoginModel;

/**
 * 微信登录Presenter
 */
public class WechatLoginPresenter implements WechatLoginContract.Presenter,WechatLoginContract.Listener {

    private WechatLoginContract.View view;
    private WechatLoginContract.Model model;
    public WechatLoginPresenter(WechatLoginContract.View view) {
        this.view = view;
        this.model = new WechatLoginModel();
    }

    @Override
    public void ononWechatLoginSuccess(WechatLoginInfo info) {
        view.ononWechatLoginSuccess(info);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String msg) {
        view.onLoadError(msg);
        view.onEndLoading();
    }

    @Override
    public void onWechatLogin(String code, String sexDate, String openIdDate, String headpicDate) {
        view.onStartLoading();
        // The four strings go to the model in the order received, with the presenter first as
        // listener.
        model.onWechatLogin(this,code,sexDate,openIdDate,headpicDate);
    }
}
