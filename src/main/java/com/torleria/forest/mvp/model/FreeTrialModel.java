/*
 * Requests a free trial for user uid by posting only that value as JSON to
 * UrlHelper.Main.freeTrial. On success, the result code is passed to MyApplication.startToLogins
 * and then the BaseBean goes to the listener's onFreeTrial. Any request error yields a fixed
 * network-error message.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.FreeTrialContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class FreeTrialModel implements FreeTrialContract.Model {
    @Override
    public void onFreeTrial(final FreeTrialContract.Listener listener, String uid) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("uid", uid);
        OkHttpHelper.postJson(UrlHelper.Main.freeTrial, map, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onFreeTrial(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");

            }
        });
    }
}
