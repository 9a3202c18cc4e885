/*
 * Cancels a send order by posting uid, orderId and a cancel reason to Product.cancelSendOrder. It
 * reports the BaseBean reply, or a network-error text, to CancelSendOrderContract.Listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.CancelSendOrderContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class CancelSendOrderModel implements CancelSendOrderContract.Model {
    @Override
    public void onCancelSendOrder(final CancelSendOrderContract.Listener listener, String uid, String orderId, String cancelReason) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("orderId", orderId);
        // The reason goes under the key cancleReason, spelled as shown, and the server matches its
        // field by this exact string.
        params.put("cancleReason", cancelReason);
        OkHttpHelper.postJson(UrlHelper.Product.cancelSendOrder, params, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                listener.onCancelSendOrderSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }

}
