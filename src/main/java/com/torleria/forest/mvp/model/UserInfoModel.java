/*
 * Logs a user in through one endpoint that accepts four credential shapes: phone plus password,
 * phone plus code, phone alone, or a third-party login identity. Each public method builds its own
 * parameter map and hands it to onGetInfo. onGetInfo posts the map as JSON to the phone-login URL
 * and turns the reply into either a success or an error callback on the listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.bean.UserInfoBean;
import com.torleria.forest.helper.StringHelper;
import com.torleria.forest.mvp.contract.UserInfoContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class UserInfoModel implements UserInfoContract.Model {

    @Override
    public void onGetUserInfo1(final UserInfoContract.Listener listener, String phone, String token, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        // For the phone-based logins the token is optional and is sent only when it is non-empty,
        // so the server never receives a blank token from these three variants.
        if (!StringHelper.isEmpty(token)) {
            params.put("token", token);
        }

        onGetInfo(listener, params);
    }

    @Override
    public void onGetUserInfo2(final UserInfoContract.Listener listener, String phone, String token, String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        if (!StringHelper.isEmpty(token)) {
            params.put("token", token);
        }

        onGetInfo(listener, params);
    }

    @Override
    public void onGetUserInfo3(final UserInfoContract.Listener listener, String phone, String token) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        if (!StringHelper.isEmpty(token)) {
            params.put("token", token);
        }

        onGetInfo(listener, params);
    }

    @Override
    public void onGetUserInfo4(final UserInfoContract.Listener listener, String loginType, String openId, String icon, String nickname, String token) {
        Map<String, Object> params = new HashMap<>();
        params.put("loginType", loginType);
        params.put("openId", openId);
        params.put("icon", icon);
        params.put("nickname", nickname);
        // Here the token is sent unconditionally, even when it is empty or null, unlike the three
        // phone-based variants.
        params.put("token", token);

        onGetInfo(listener, params);
    }

    /**
     * Shared sender for all four logins. Every variant goes to the same URL and differs only in
     * which keys are present in the map.
     */
    private void onGetInfo(final UserInfoContract.Listener listener, Map<String, Object> params) {
        OkHttpHelper.postJson(UrlHelper.UserLogin.loginByPhone, params, new OkHttpCallBack<UserInfoBean>() {
            @Override
            public void onSuccess(Response<UserInfoBean> response) {
                UserInfoBean bean = response.body();
                // A null body counts as a failure. The HTTP response message is passed on as the
                // error text, rather than the fixed network message used in onError.
                if (bean == null) {
                    listener.onLoadError(response.message());
                } else {
                    listener.onGetUserInfoSuccess(bean);
                }
            }

            @Override
            public void onError(Response<UserInfoBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
