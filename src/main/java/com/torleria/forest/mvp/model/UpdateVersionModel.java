/*
 * Asks the server about a newer app version by posting the current version as JSON. The
 * UpdateAppInfo reply goes to the listener after its result field is handed to
 * MyApplication.startToLogins. Request failures reach the listener as a fixed network-error
 * message.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.UpdateAppInfo;
import com.torleria.forest.mvp.contract.UpdateVersionContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class UpdateVersionModel implements UpdateVersionContract.Model {

    @Override
    public void onUpdateVersion(final UpdateVersionContract.Listener listener, String oldVersion) {
        // An initial capacity of 1 matches the single key stored below.
        Map<String, Object> params = new HashMap<>(1);
        params.put("oldVersion", oldVersion);

        OkHttpHelper.postJson(UrlHelper.Main.updateVersion, params, new OkHttpCallBack<UpdateAppInfo>() {
            @Override
            public void onSuccess(Response<UpdateAppInfo> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onUpdateVersionSuccess(response.body());
            }

            @Override
            public void onError(Response<UpdateAppInfo> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
