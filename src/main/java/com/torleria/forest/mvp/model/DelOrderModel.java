/*
 * Deletes one order by posting uid and orderId to the delOrder endpoint in the Order URL group.
 * The BaseBean reply's result field goes to MyApplication.startToLogins, then the body goes to
 * onDelOrderSuccess. On failure the base callback's onError runs before onLoadError receives a
 * fixed message.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.DelOrderContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class DelOrderModel implements DelOrderContract.Model {
    @Override
    public void onDelOrder(DelOrderContract.Listener listener, String uid, String orderId) {
        Map<String, Object> param = new HashMap<>(2);
        param.put("uid", uid);
        // This model uses the key orderId, while the other delete models send their target under
        // id.
        param.put("orderId", orderId);
        OkHttpHelper.postJson(UrlHelper.Order.delOrder, param, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onDelOrderSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
