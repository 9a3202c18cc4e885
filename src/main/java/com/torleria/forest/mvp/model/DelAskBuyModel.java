/*
 * Deletes one buying request, identified by id and owned by uid, through the delBuyingById
 * endpoint. The BaseBean reply is first passed to MyApplication.startToLogins via its result
 * field, then to onDelAskBuySuccess. A transport failure lets the base callback handle it and then
 * reports a fixed network-error message.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.DelAskBuyContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc: 求购model处理类
 */
public class DelAskBuyModel implements DelAskBuyContract.Model {
    @Override
    public void onDelAskBuy(DelAskBuyContract.Listener listener, String uid, String id) {
        Map<String, Object> param = new HashMap<>(2);
        param.put("uid", uid);
        param.put("id", id);
        // The endpoint sits in the Product URL group rather than the Create group used for editing
        // buying requests.
        OkHttpHelper.postJson(UrlHelper.Product.delBuyingById, param, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onDelAskBuySuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
