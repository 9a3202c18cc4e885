/*
 * Deletes one entry identified by id for user uid through UrlHelper.Car.delGcjx. The BaseBean
 * reply's result field is first given to MyApplication.startToLogins, then onDeleteGcjxSuccess
 * receives the body. A failed request runs the base callback's onError and then reports a fixed
 * message through onLoadError.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.DeleteGcjxContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class DeleteGcjxModel implements DeleteGcjxContract.Model{
    @Override
    public void onDeleteGcjx(DeleteGcjxContract.Listener listener, String uid, String id) {
        Map<String, Object> param = new HashMap<>(2);
        param.put("uid", uid);
        param.put("id", id);
        // This is the only model shown here that uses the Car URL group; the parameter shape is
        // the same uid-plus-id pair as the other deletes.
        OkHttpHelper.postJson(UrlHelper.Car.delGcjx, param, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onDeleteGcjxSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
