/*
 * Runs WeChat login in three steps: login sends an authorization request through the WeChat SDK;
 * getOpenId takes the returned code and requests an access token and openid over HTTP; its success
 * handler then calls initGetWechatInfo, which fetches the user profile. The profile is posted on
 * the event bus under the caller's eventType, so results reach listeners asynchronously rather
 * than as return values.
 */
package com.torleria.forest.helper.wechat;

import android.app.Activity;
import android.os.Bundle;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.torleria.forest.R;
import com.torleria.forest.bean.WeChatInfo;
import com.torleria.forest.bean.WechatUserInfo;
import com.torleria.forest.helper.event.EventBusHelper;
import com.torleria.forest.net.OkHttpCallBack;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Description:微信登录帮助类
 */

public class WeChatLoginHelper {

    private static IWXAPI mWxApi;
    private static String mAppId;

    /**
     * Creates and registers a fresh API object on each call and overwrites both static fields, so
     * they hold the most recent instance.
     */
    private static IWXAPI getWxApi(Activity context) {
        mAppId = context.getResources().getString(R.string.tx_wechat_appId);
        mWxApi = WXAPIFactory.createWXAPI(context, null);
        mWxApi.registerApp(mAppId);
        return mWxApi;
    }

    /**
     * 登录
     */
    public static void login(Activity context) {
        SendAuth.Req req = new SendAuth.Req();
        // The userinfo scope is needed for the later profile request; the state string is sent
        // back with the response.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_huamusenlin";
        getWxApi(context).sendReq(req);
    }

    /**
     * 用授权code换取openid
     *
     * @param context
     */
    public static void getOpenId(Activity context, String code, String eventType) {
        String appId = context.getResources().getString(R.string.tx_wechat_appId);
        String secret = context.getResources().getString(R.string.tx_wechat_appSecret);
        // The code is usable once, so calling this twice with the same code cannot return a second
        // token.
        String urlGetWechatOpenId = "https://api.weixin.qq.com/sns/oauth2/access_token?" +
                "appid=" + appId +
                "&secret=" + secret +
                "&code=" + code +
                "&grant_type=authorization_code";
        OkGo.<WeChatInfo>get(urlGetWechatOpenId).execute(new OkHttpCallBack<WeChatInfo>() {
            @Override
            public void onSuccess(Response<WeChatInfo> response) {
                WeChatInfo wxInfo = response.body();
                // The token and openid from the first response feed straight into the profile
                // request.
                initGetWechatInfo(wxInfo.getAccess_token(), wxInfo.getOpenid(), eventType);
            }
        });
    }

    /**
     * 获取微信用户信息
     */
    private static void initGetWechatInfo(String token, String openid, String eventType) {
        String url = "https://api.weixin.qq.com/sns/userinfo?" +
                "access_token=" + token +
                "&openid=" + openid;
        OkGo.<WechatUserInfo>get(url).execute(new OkHttpCallBack<WechatUserInfo>() {
            @Override
            public void onSuccess(Response<WechatUserInfo> response) {
                // 获取的微信用户信息
                WechatUserInfo wUserInfo = response.body();
                Bundle bundle = new Bundle();
                bundle.putSerializable("wechatUserInfo", wUserInfo);
                // Listeners tell this result apart by eventType and read the profile under the
                // "wechatUserInfo" key.
                EventBusHelper.getInstance().postBundleOk(eventType, bundle);
            }
        });
    }
}
