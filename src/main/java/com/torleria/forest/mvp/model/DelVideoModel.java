/*
 * Deletes one video by posting uid and id to the delVideo endpoint in the Product URL group. The
 * BaseBean reply's result field reaches MyApplication.startToLogins first, then the body goes to
 * onDelVideoSuccess. Failures go through the base callback's onError and then onLoadError with a
 * fixed message.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.DelVideoContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class DelVideoModel implements DelVideoContract.Model{
    @Override
    public void onDelVideo(DelVideoContract.Listener listener, String uid, String id) {
        Map<String, Object> param = new HashMap<>(2);
        param.put("uid", uid);
        param.put("id", id);
        // The listener is captured by the anonymous callback, so it must still be valid when the
        // reply arrives later.
        OkHttpHelper.postJson(UrlHelper.Product.delVideo, param, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onDelVideoSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
