/*
 * Sends a tracking number for an order. The user id, the order id and the tracking number are
 * posted as JSON to Product.sendGoods. The BaseBean reply, or a fixed error string, is delivered
 * to the listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.SendGoodsContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class SendGoodsModel implements SendGoodsContract.Model {

    @Override
    public void onSendGoods(final SendGoodsContract.Listener listener, String uid, String id, String trackingNumber) {
        Map<String, Object> params = new HashMap<>(3);
        params.put("uid", uid);
        params.put("id", id);
        // The key keeps the camelCase spelling trackingNumber, while uid and id are lowercase; the
        // server receives exactly these spellings.
        params.put("trackingNumber", trackingNumber);
        OkHttpHelper.postJson(UrlHelper.Product.sendGoods, params, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                // startToLogins receives the result value before the listener receives the body.
                MyApplication.startToLogins(response.body().getResult());
                listener.onSendGoodsSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                // On failure the listener is given only this fixed message string.
                listener.onLoadError("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            }
        });
    }
}
