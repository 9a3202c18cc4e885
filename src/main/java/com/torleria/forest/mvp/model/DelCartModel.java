/*
 * Removes cart entries for a user by posting uid and an array of cart ids to the delCart endpoint.
 * Several entries go in one request, and one reply covers them all. The BaseBean reply passes
 * through MyApplication.startToLogins before onDelCarSuccess; failures yield the shared
 * network-error message.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.DelCartContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class DelCartModel implements DelCartContract.Model {
    @Override
    public void onDelCar(DelCartContract.Listener listener, String uid, String[] cartIds) {
        Map<String, Object> param = new HashMap<>(2);
        param.put("uid", uid);
        // The array object itself is stored; its JSON form depends on how OkHttpHelper.postJson
        // serializes map values. An empty or null array is not checked here and is sent as given.
        param.put("cartIds", cartIds);
        OkHttpHelper.postJson(UrlHelper.Product.delCart, param, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onDelCarSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
