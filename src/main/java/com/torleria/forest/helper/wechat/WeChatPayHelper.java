/*
 * Opens WeChat payment for an order already prepared by the server: payOrder copies the order's
 * appid, partner id, prepay id, nonce, timestamp, package and signature into a PayReq and sends it
 * through a freshly registered API instance.
 */
package com.torleria.forest.helper.wechat;

import android.app.Activity;

import com.torleria.forest.R;
import com.torleria.forest.bean.WechatOrderInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Description:微信支付帮助类
 */

public class WeChatPayHelper {

    private static IWXAPI mWxApi;
    private static String mAppId;

    /**
     * Each call creates and registers a new API object and overwrites the static fields.
     */
    public static IWXAPI initWxApi(Activity context) {
        mAppId = context.getResources().getString(R.string.tx_wechat_appId);
        mWxApi = WXAPIFactory.createWXAPI(context, null);
        mWxApi.registerApp(mAppId);
        return mWxApi;
    }

    /**
     * 拉起微信支付
     */
    public static void payOrder(Activity context, WechatOrderInfo.BodyBean bodyBean, String extData) {
        IWXAPI wxApi = initWxApi(context);
        PayReq request = new PayReq();
        request.appId = bodyBean.getAppid();
        request.partnerId = bodyBean.getPartnerid();
        request.prepayId = bodyBean.getPrepayid();
        request.nonceStr = bodyBean.getNoncestr();
        // The numeric timestamp becomes a string by concatenation, since PayReq holds it as text.
        request.timeStamp = bodyBean.getTimestamp() + "";
        request.packageValue = bodyBean.getPackageX();
        request.sign = bodyBean.getSign();
        // extData is passed through unchanged for the caller to read back with the payment result.
        request.extData = extData;
        wxApi.sendReq(request);
    }
}
