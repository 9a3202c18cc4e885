/*
 * Pays an existing order by posting uid, orderId and pay_type to the pay-order endpoint, choosing
 * the response type from payType. "1" expects a WechatOrderInfo and reports through
 * onPayOrderSuccess. Every other value falls to the ZfbOrderInfo branch and onZfbPayOrderSuccess.
 * Failures on either path reach the listener as a fixed message via onLoadError.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.WechatOrderInfo;
import com.torleria.forest.bean.ZfbOrderInfo;
import com.torleria.forest.mvp.contract.PayOrderContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class PayOrderModel implements PayOrderContract.Model {
    @Override
    public void onPayOrder(final PayOrderContract.Listener listener, String uid, String orderId, String payType) {
        Map<String, Object> map = new HashMap<>(3);
        map.put("uid", uid);
        map.put("orderId", orderId);
        map.put("pay_type", payType);
        // "1".equals is used so a null payType is never dereferenced. Null, "2" or any unexpected
        // value all take the else branch.
        if ("1".equals(payType)) {
            OkHttpHelper.postJson(UrlHelper.Pay.payOrder, map, new OkHttpCallBack<WechatOrderInfo>() {
                @Override
                public void onSuccess(Response<WechatOrderInfo> response) {
                    MyApplication.startToLogins(response.body().getResult());
                    listener.onPayOrderSuccess(response.body());
                }

                @Override
                public void onError(Response<WechatOrderInfo> response) {
                    super.onError(response);
                    listener.onLoadError("网络异常，请稍后重试");
                }
            });
        } else {
            OkHttpHelper.postJson(UrlHelper.Pay.payOrder, map, new OkHttpCallBack<ZfbOrderInfo>() {
                @Override
                public void onSuccess(Response<ZfbOrderInfo> response) {
                    // Here the body goes straight to the listener, without the startToLogins call
                    // made in the "1" branch.
                    listener.onZfbPayOrderSuccess(response.body());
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
