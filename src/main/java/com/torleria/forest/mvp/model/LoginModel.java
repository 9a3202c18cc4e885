/*
 * Handles four login routes. Third-party login posts its fields and passes the UserInfoBean body
 * straight to the listener. The three phone routes each build a map and share login, which expects
 * a BaseBean whose res holds AES-encrypted user JSON when the result is "0". login decrypts it,
 * stores it through UserInfoManager, parses it into UserInfoBean and reports success. A non-zero
 * result is reported as an error, using the server's resultNote when present, and transport
 * failures give a fixed network message. No path in this class calls MyApplication.startToLogins.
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
import com.torleria.forest.mvp.contract.LoginContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 登录Model
 */
public class LoginModel implements LoginContract.Model {
    @Override
    public void onOtherLogin(final LoginContract.Listener listener, String type,
                             String thirdCode, String headUrl, String nickName, String token) {
        // Fields are renamed for the server: type becomes loginType and thirdCode becomes openId;
        // none of them is checked for emptiness.
        Map<String, Object> map = new HashMap<>(5);
        map.put("loginType", type);
        map.put("openId", thirdCode);
        map.put("icon", headUrl);
        map.put("nickname", nickName);
        map.put("token", token);

        OkHttpHelper.postJson(UrlHelper.UserLogin.otherLogin, map, new OkHttpCallBack<UserInfoBean>() {
            @Override
            public void onSuccess(Response<UserInfoBean> response) {
                // The typed body is passed on without a result-code test or decryption, unlike the
                // shared login handler below.
                listener.onLoginSuccess(response.body());
            }

            @Override
            public void onError(Response<UserInfoBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }

    @Override
    public void onPhoneCodeLogin(LoginContract.Listener listener, String text, String code, String token) {
        Map<String, Object> map = new HashMap<>(3);
        map.put("phone", text);
        map.put("code", code);
        map.put("token", token);

        // Phone plus verification code goes to loginByOtherPhone; all the response handling is
        // shared with the other phone routes.
        login(UrlHelper.UserLogin.loginByOtherPhone, map, listener);
    }

    @Override
    public void onPhonePsdLogin(LoginContract.Listener listener, String text, String psd, String token) {
        Map<String, Object> map = new HashMap<>(3);
        map.put("phone", text);
        map.put("password", psd);
        map.put("token", token);

        login(UrlHelper.UserLogin.userLogin, map, listener);
    }

    @Override
    public void onPhoneLogin(LoginContract.Listener listener, String text, String token) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("phone", text);
        map.put("token", token);

        // Only phone and token are sent here, with neither code nor password.
        login(UrlHelper.UserLogin.loginByPhone, map, listener);
    }

    /**
     * Posts params to url and turns the reply into either a decrypted UserInfoBean or an error
     * message for the listener.
     */
    private void login(String url, Map<String, Object> params, final LoginContract.Listener listener) {
        OkHttpHelper.postJson(url, params, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean bean = response.body();

                // Success needs both a non-null body and the result "0"; putting "0" first in
                // equals keeps a null result from throwing.
                if (bean != null && "0".equals(bean.getResult())) {
                    if (!StringHelper.isEmpty(bean.getRes())) {
                        try {
                            String userInfoJson = AESUtils.Decrypt(bean.getRes(), "YOUR_16_BYTE_KEY");

                            if (MyApplication.isDebugMode) {
                                Logger.d(userInfoJson);
                                Logger.json(userInfoJson);
                            }

                            // 存储详细的用户信息json数据
                            UserInfoManager.setUserInfoDetail(userInfoJson);

                            // The decrypted JSON is stored before parsing, so a Gson failure still
                            // leaves it stored while the listener gets the login error.
                            UserInfoBean infoBean = new Gson().fromJson(userInfoJson, UserInfoBean.class);

                            listener.onLoginSuccess(infoBean);
                        } catch (Exception e) {
                            e.printStackTrace();

                            listener.onLoadError("登录失败，请稍后重试");
                        }
                    }
                } else {
                    // Server text wins when present; for example, result "1" with a non-empty note
                    // passes that note through unchanged, and otherwise a generic login message is
                    // used.
                    if (bean != null && !StringHelper.isEmpty(bean.getResultNote())) {
                        listener.onLoadError(bean.getResultNote());
                    } else {
                        listener.onLoadError("登录异常，请稍后重试");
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
