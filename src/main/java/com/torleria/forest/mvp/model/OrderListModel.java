/*
 * Fetches one page of orders for a user, filtered by state, by posting uid, state and nowPage as
 * JSON to the order-list endpoint. On success the response's result code goes to
 * MyApplication.startToLogins first, and then the parsed OrderList reaches the listener. On
 * failure the listener gets a fixed error message.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.OrderList;
import com.torleria.forest.mvp.contract.OrderListContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class OrderListModel implements OrderListContract.Model {

    @Override
    public void onOrderList(final OrderListContract.Listener listener, String uid, String state, int nowPage) {
        Map<String, Object> map = new HashMap<>(3);
        map.put("uid", uid);
        map.put("state", state);
        map.put("nowPage", nowPage);
        OkHttpHelper.postJson(UrlHelper.Order.orderList, map, new OkHttpCallBack<OrderList>() {
            @Override
            public void onSuccess(Response<OrderList> response) {
                // This runs before the listener callback, so whatever startToLogins does with the
                // result code happens before the view sees the data.
                MyApplication.startToLogins(response.body().getResult());
                listener.onOrderListSuccess(response.body());
            }

            @Override
            public void onError(Response<OrderList> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
