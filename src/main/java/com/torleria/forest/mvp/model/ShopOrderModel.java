/*
 * Fetches one page of the user's own orders, filtered by a state value. The user id, page number
 * and state are posted as JSON to Order.orderListOwn. The parsed OrderList, or a fixed error
 * string, is handed to the listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.OrderList;
import com.torleria.forest.mvp.contract.ShopOrderContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class ShopOrderModel implements ShopOrderContract.Model {

    @Override
    public void onShopOrder(final ShopOrderContract.Listener listener, String uid, int nowPage, String state) {
        Map<String, Object> params = new HashMap<>(3);
        params.put("uid", uid);
        params.put("nowPage", nowPage);
        // The state is passed through as a string, and this code does not check it against any set
        // of allowed values.
        params.put("state", state);
        OkHttpHelper.postJson(UrlHelper.Order.orderListOwn, params, new OkHttpCallBack<OrderList>() {
            @Override
            public void onSuccess(Response<OrderList> response) {
                // startToLogins receives the result value before the listener gets the order page.
                MyApplication.startToLogins(response.body().getResult());
                listener.onShopOrderSuccess(response.body());
            }

            @Override
            public void onError(Response<OrderList> response) {
                super.onError(response);
                // Only a fixed message string reaches the listener on failure.
                listener.onLoadError("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            }
        });
    }
}
