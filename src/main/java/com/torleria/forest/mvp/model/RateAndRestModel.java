/*
 * Posts uid, money and a fixed platform value as JSON to the withdraw rate-and-rest endpoint. The
 * parsed RateAndRestBean reaches onRateAndRestSuccess after its result code is passed to
 * startToLogins. A network failure reports a fixed message through onLoadError.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.RateAndRestBean;
import com.torleria.forest.mvp.contract.RateAndRestContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class RateAndRestModel implements RateAndRestContract.Model {
    @Override
    public void onRateAndRest(final RateAndRestContract.Listener listener, String uid, String money) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("money", money);
        // platform is hard-coded to "android" rather than taken from the caller, so every request
        // from this model reports the same platform.
        map.put("platform", "android");
        OkHttpHelper.postJson(UrlHelper.Withdraw.rateAndRest, map, new OkHttpCallBack<RateAndRestBean>() {
            @Override
            public void onSuccess(Response<RateAndRestBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onRateAndRestSuccess(response.body());
            }

            @Override
            public void onError(Response<RateAndRestBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
