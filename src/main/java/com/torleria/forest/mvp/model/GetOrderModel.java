/*
 * Posts a uid and an id to the order endpoint and reports back through the contract listener,
 * reading the reply as a BaseBean. Its result field goes to MyApplication.startToLogins before
 * onGetOrderSuccess runs. Failures yield a fixed network-error message.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.GetOrderContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class GetOrderModel implements GetOrderContract.Model {

    @Override
    public void onGetOrder(final GetOrderContract.Listener listener, String uid, String id) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("uid", uid);
        // The key is id, not orderId as in the order detail request.
        map.put("id", id);
        OkHttpHelper.postJson(UrlHelper.Order.getOrder, map, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetOrderSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
