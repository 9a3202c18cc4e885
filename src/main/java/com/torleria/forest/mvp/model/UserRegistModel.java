/*
 * Registers a user by posting phone, code, password and third-party login fields as JSON. The
 * BaseBean reply's res field is decrypted with AESUtils, stored through UserInfoManager, and then
 * parsed with Gson into a UserInfoBean for the listener. A missing body or res, or any exception
 * while decrypting, storing or parsing, becomes an error callback.
 */
package com.torleria.forest.mvp.model;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.bean.UserInfoBean;
import com.torleria.forest.common.UserInfoManager;
import com.torleria.forest.helper.AESUtils;
import com.torleria.forest.helper.StringHelper;
import com.torleria.forest.mvp.contract.UserRegistContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class UserRegistModel implements UserRegistContract.Model {

    @Override
    public void onUserRegist(final UserRegistContract.Listener listener, String phone, String code, String password, String loginType, String openId, String icon, String nickname) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("password", password);
        params.put("loginType", loginType);
        params.put("openId", openId);
        params.put("icon", icon);
        params.put("nickname", nickname);

        OkHttpHelper.postJson(UrlHelper.UserLogin.userRegist, params, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean bean = response.body();
                // A null body and an empty res are treated alike and both get the generic failure
                // message, not the network one.
                if (bean == null || StringHelper.isEmpty(bean.getRes())) {
                    listener.onLoadError("获取失败，请稍后重试");
                } else {
                    try {
                        // The user info arrives AES-encrypted in the "res" field
                        String jsonStr = AESUtils.Decrypt(bean.getRes(), "YOUR_AES_KEY_16B");
                        // The decrypted user JSON is written to the log only when the app is in
                        // debug mode.
                        if(MyApplication.isDebugMode) {
                            Logger.d(jsonStr);
                            Logger.json(jsonStr);
                        }
                        // The user info is stored before it is parsed, so the stored detail stays
                        // in place even if Gson then fails and the listener receives an error.
                        UserInfoManager.setUserInfoDetail(jsonStr);
                        UserInfoBean b = new Gson().fromJson(jsonStr,UserInfoBean.class);
                        listener.onUserRegisteSuccess(b);
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onLoadError("获取失败，请稍后重试");
                    }
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
