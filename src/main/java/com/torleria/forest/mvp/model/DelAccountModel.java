/*
 * Sends a delete-account request carrying only uid and forwards the BaseBean reply to
 * onDelAccountSuccess, after first passing its result field to MyApplication.startToLogins. On
 * failure the base callback's onError runs before the listener receives a fixed network-error
 * message.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.DelAccountContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class DelAccountModel implements DelAccountContract.Model {
    @Override
    public void onDelAccount(DelAccountContract.Listener listener, String uid) {
        Map<String, Object> param = new HashMap<>(1);
        param.put("uid", uid);
        // No local state is cleared in this method; anything that should change after deletion is
        // left to the listener.
        OkHttpHelper.postJson(UrlHelper.Mine.delAccount, param, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onDelAccountSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
