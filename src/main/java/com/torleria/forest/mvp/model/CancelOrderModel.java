/*
 * Cancels an order by posting uid and orderId to Order.cancelOrder. It passes the BaseBean reply,
 * or a network-error text, to CancelOrderContract.Listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.CancelOrderContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class CancelOrderModel implements CancelOrderContract.Model {

    @Override
    public void onCancelOrder(final CancelOrderContract.Listener listener, String uid, String orderId) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("uid", uid);
        // The key is camelCase orderId, unlike the snake_case keys such as sku_id used by other
        // requests in this package.
        params.put("orderId", orderId);
        OkHttpHelper.postJson(UrlHelper.Order.cancelOrder, params, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                // startToLogins gets the result first, and only then is the cancellation reported
                // to the listener.
                MyApplication.startToLogins(response.body().getResult());
                listener.onCancelOrderSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }

}
