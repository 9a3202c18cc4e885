/*
 * Resets a password for an account identified by phone, using a verification code, with no uid
 * involved. The phone, new password and code are posted as JSON to
 * UrlHelper.UserLogin.forgotPassword. On success, the result code goes to
 * MyApplication.startToLogins before the listener's onForgotPwdSuccess gets the BaseBean. On
 * failure, the listener receives a fixed network-error message.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.ForgotPwdContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class ForgotPwdModel implements ForgotPwdContract.Model {
    @Override
    public void onForgotPwd(final ForgotPwdContract.Listener listener, String phone, String password, String code) {
        Map<String, Object> map = new HashMap<>(3);
        map.put("phone", phone);
        map.put("password", password);
        map.put("code", code);
        OkHttpHelper.postJson(UrlHelper.UserLogin.forgotPassword, map, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onForgotPwdSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");

            }
        });
    }
}
