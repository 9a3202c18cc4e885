/*
 * Binds a code to a user by posting uid and code to Spread.bindSpreadCode. It relays the BaseBean
 * reply, or a network-error text, to BindSpreadCodeContract.Listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.BindSpreadCodeContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class BindSpreadCodeModel implements BindSpreadCodeContract.Model {

    @Override
    public void onBindSpreadCode(final BindSpreadCodeContract.Listener listener, String uid, String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        // code is sent as given, so any trimming or format check has to happen before this call.
        params.put("code", code);
        OkHttpHelper.postJson(UrlHelper.Spread.bindSpreadCode, params, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                // startToLogins receives the result before the listener, and both run only after a
                // successful response.
                MyApplication.startToLogins(response.body().getResult());
                listener.onBindSpreadCodeSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }

}
