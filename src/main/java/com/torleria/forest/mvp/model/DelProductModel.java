/*
 * Deletes one product by posting uid and id to the delProduct endpoint. The BaseBean reply's
 * result field goes to MyApplication.startToLogins, then the body goes to onDelProductSuccess. On
 * failure onLoadError gets the shared network-error text after the base callback's onError.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.DelProductContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class DelProductModel implements DelProductContract.Model {
    @Override
    public void onDelProduct(DelProductContract.Listener listener, String uid, String id) {
        Map<String, Object> param = new HashMap<>(2);
        param.put("uid", uid);
        param.put("id", id);
        // Same request shape as the video delete; only the URL and the listener method differ, so
        // the id must belong to the matching kind of item.
        OkHttpHelper.postJson(UrlHelper.Product.delProduct, param, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onDelProductSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
