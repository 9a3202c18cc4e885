/*
 * Deletes one saved address by posting uid and id to the deleteAddress endpoint. The BaseBean
 * reply's result field goes to MyApplication.startToLogins, then onDeleteAddressSuccess receives
 * the body. On failure the base callback's onError runs and the listener receives a fixed
 * network-error message.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.DeleteAddressContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class DeleteAddressModel implements DeleteAddressContract.Model {
    @Override
    public void onDeleteAddress(DeleteAddressContract.Listener listener, String uid, String id) {
        // A default-sized map is used here; for two entries this behaves the same as the sized
        // maps in the other models.
        Map<String, Object> param = new HashMap<>();
        param.put("uid", uid);
        param.put("id", id);
        OkHttpHelper.postJson(UrlHelper.Address.deleteAddress, param, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onDeleteAddressSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
