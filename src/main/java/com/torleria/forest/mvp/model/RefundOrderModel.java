/*
 * Requests a refund for an order by posting uid, orderId, content and remarks as JSON to the
 * refund endpoint. A successful BaseBean reply has its result code passed to startToLogins and
 * then goes to onRefundOrderSuccess. A transport failure calls onLoadError with a fixed message
 * instead. No field is checked here, so empty or null content and remarks are put into the map as
 * given.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.RefundOrderContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class RefundOrderModel implements RefundOrderContract.Model {
    @Override
    public void onRefundOrder(final RefundOrderContract.Listener listener, String uid, String orderId, String content, String remarks) {
        Map<String, Object> map = new HashMap<>(4);
        map.put("uid", uid);
        map.put("orderId", orderId);
        map.put("content", content);
        map.put("remarks", remarks);
        OkHttpHelper.postJson(UrlHelper.Order.refundOrder, map, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onRefundOrderSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
