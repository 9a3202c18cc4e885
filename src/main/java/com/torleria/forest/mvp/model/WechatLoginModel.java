/*
 * Sends a WeChat third-party login to UrlHelper.UserLogin.otherLogin, with loginType "wx" in the
 * body. The parsed WechatLoginInfo, or a fixed network-error message, goes back to the listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.bean.WechatLoginInfo;
import com.torleria.forest.mvp.contract.WechatLoginContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class WechatLoginModel implements WechatLoginContract.Model {
    @Override
    public void onWechatLogin(WechatLoginContract.Listener listener, String openId, String icon, String nickname, String token) {
        // A capacity of 5 rounds up to a table of 8 with a resize threshold of 6, so the five
        // entries below fit without rehashing.
        Map<String, Object> map = new HashMap<>(5);
        map.put("loginType", "wx");
        // Unlike the video list builders, every value is put even when empty, so the server always
        // receives all five keys.
        map.put("openId", openId);
        map.put("icon", icon);
        map.put("nickname", nickname);
        map.put("token", token);
        OkHttpHelper
                .postJson(UrlHelper.UserLogin.otherLogin, map, new OkHttpCallBack<WechatLoginInfo>() {
                    @Override
                    public void onSuccess(Response<WechatLoginInfo> response) {
                        listener.ononWechatLoginSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<WechatLoginInfo> response) {
                        super.onError(response);
                        listener.onLoadError("网络异常，请稍后重试");
                    }
                });
    }
}
