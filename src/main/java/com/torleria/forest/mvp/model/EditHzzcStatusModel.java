/*
 * Changes the status of the record identified by id for user uid by posting uid, id and status as
 * JSON to UrlHelper.Car.editHzzcStatus. Although the method is named onEditHzzc, it only sends
 * these three keys. On success, the result code reaches MyApplication.startToLogins before the
 * listener's onEditHzzcSuccess gets the body. On failure, the listener gets a fixed network-error
 * message.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.EditHzzcStatusContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class EditHzzcStatusModel implements EditHzzcStatusContract.Model {
    @Override
    public void onEditHzzc(final EditHzzcStatusContract.Listener listener, String uid, String id, String status) {
        Map<String, Object> map = new HashMap<>(3);
        map.put("uid", uid);
        map.put("id", id);
        map.put("status", status);
        OkHttpHelper.postJson(UrlHelper.Car.editHzzcStatus, map, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onEditHzzcSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");

            }
        });
    }
}
