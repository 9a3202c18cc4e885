/*
 * Creates a payment order for the certification flow by posting uid, id and pay_type to one
 * endpoint. payType picks which bean the reply is parsed into and which listener method receives
 * it. "1" parses WechatOrderInfo and calls onPayAuthWechatSuccess, and "2" parses ZfbOrderInfo and
 * calls onPayAuthZfbSuccess. Either branch reports a transport failure through onLoadError.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.WechatOrderInfo;
import com.torleria.forest.bean.ZfbOrderInfo;
import com.torleria.forest.mvp.contract.PayAuthContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class PayAuthModel implements PayAuthContract.Model {
    @Override
    public void onPayAuthOrder(final PayAuthContract.Listener listener, String uid, String id, String payType) {
        Map<String, Object> map = new HashMap<>(3);
        map.put("uid", uid);
        map.put("id", id);
        map.put("pay_type", payType);
        // Any payType other than "1" or "2", including null, sends no request and calls no
        // listener method, so the caller gets no callback at all.
        if("1".equals(payType)){
            OkHttpHelper.postJson(UrlHelper.Auth.payCertificationOrder, map, new OkHttpCallBack<WechatOrderInfo>() {
                @Override
                public void onSuccess(Response<WechatOrderInfo> response) {
                    listener.onPayAuthWechatSuccess(response.body());
                }

                @Override
                public void onError(Response<WechatOrderInfo> response) {
                    super.onError(response);
                    listener.onLoadError("网络异常，请稍后重试");
                }
            });
        }else if("2".equals(payType)){
            OkHttpHelper.postJson(UrlHelper.Auth.payCertificationOrder, map, new OkHttpCallBack<ZfbOrderInfo>() {
                @Override
                public void onSuccess(Response<ZfbOrderInfo> response) {
                    // Only this branch passes the result code to startToLogins. The
                    // WechatOrderInfo branch hands the body straight to the listener.
                    MyApplication.startToLogins(response.body().getResult());
                    listener.onPayAuthZfbSuccess(response.body());
                }

                @Override
                public void onError(Response<ZfbOrderInfo> response) {
                    super.onError(response);
                    listener.onLoadError("网络异常，请稍后重试");
                }
            });
        }
    }
}
