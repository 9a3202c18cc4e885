/*
 * Submits an evaluation for the order identified by id by user uid, made of content text and an
 * images value. These four values are posted as JSON to UrlHelper.Order.evaluateOrder. On success,
 * the result code goes to MyApplication.startToLogins and then the listener's onEvaluateOrder gets
 * the BaseBean. On failure, a fixed network-error message is reported.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.EvaluateOrderContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class EvaluateOrderModel implements EvaluateOrderContract.Model {
    @Override
    public void onEvaluateOrder(EvaluateOrderContract.Listener listener, String uid, String id, String content, String images) {
        Map<String, Object> map = new HashMap<>(4);
        map.put("uid", uid);
        map.put("id", id);
        map.put("content", content);
        map.put("images", images);
        OkHttpHelper.postJson(UrlHelper.Order.evaluateOrder, map, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onEvaluateOrder(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");

            }
        });
    }
}
