/*
 * Loads the detail of a single order for a user by posting uid and orderId as JSON to the order
 * lookup endpoint.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.OrderDetail;
import com.torleria.forest.mvp.contract.GetOrderDetailContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class GetOrderDetailModel implements GetOrderDetailContract.Model {
    @Override
    public void onGetOrderDetail(final GetOrderDetailContract.Listener listener, String uid, String orderId) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("uid", uid);
        map.put("orderId", orderId);
        OkHttpHelper.postJson(UrlHelper.Order.getOrderById, map, new OkHttpCallBack<OrderDetail>() {
            @Override
            public void onSuccess(Response<OrderDetail> response) {
                MyApplication.startToLogins(response.body().getResult());
                // Unlike most listeners here, the success callback has no Success suffix. It is
                // reached only after MyApplication.startToLogins has taken the result field.
                listener.onGetOrderDetail(response.body());
            }

            @Override
            public void onError(Response<OrderDetail> response) {
                super.onError(response);
                // The error carries no detail from the response; the listener always receives the
                // same fixed text.
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
