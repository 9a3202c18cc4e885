/*
 * Changes the status of the record identified by id for user uid by posting uid, id and status as
 * JSON to UrlHelper.Car.editSjzhStatus. A successful response has its result code passed to
 * MyApplication.startToLogins first. The body is then delivered to the listener. A failed request
 * runs the base error handling and then reports a fixed network-error message.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.EditSjzhStatusContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class EditSjzhStatusModel implements EditSjzhStatusContract.Model {
    @Override
    public void onEditStatus(final EditSjzhStatusContract.Listener listener, String uid, String id, String status) {
        Map<String, Object> map = new HashMap<>(3);
        map.put("uid", uid);
        map.put("id", id);
        map.put("status", status);
        OkHttpHelper.postJson(UrlHelper.Car.editSjzhStatus, map, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                // The listener method is named nEditStatusSuccess, and that is the name the
                // contract's Listener must declare for this call to compile.
                listener.nEditStatusSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
