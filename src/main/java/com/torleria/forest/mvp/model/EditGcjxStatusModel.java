/*
 * Changes the status of the record identified by id for user uid by posting uid, id and status as
 * JSON to UrlHelper.Car.editGcjxStatus. On success, the result code is first passed to
 * MyApplication.startToLogins, then the BaseBean goes to the listener's onEditGcjxStatusSuccess.
 * On failure, the base error handling runs and the listener gets a fixed network-error message.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.EditGcjxStatusContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class EditGcjxStatusModel implements EditGcjxStatusContract.Model {
    @Override
    public void onEditGcjxStatus(final EditGcjxStatusContract.Listener listener, String uid, String id, String status) {
        Map<String, Object> map = new HashMap<>(3);
        map.put("uid", uid);
        map.put("id", id);
        map.put("status", status);
        OkHttpHelper.postJson(UrlHelper.Car.editGcjxStatus, map, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onEditGcjxStatusSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");

            }
        });
    }
}
