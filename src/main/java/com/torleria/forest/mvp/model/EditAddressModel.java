/*
 * Updates a saved address by posting nine fields to the editAddress endpoint: owner, address id,
 * contact, coordinates, address text, region and default flag. The BaseBean reply's result field
 * goes to MyApplication.startToLogins before onEditAddressSuccess. On failure the listener gets an
 * error message that differs slightly in wording from the other models.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.EditAddressContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class EditAddressModel implements EditAddressContract.Model {
    @Override
    public void onEditAddress(EditAddressContract.Listener listener, String uid, String id, String phone, String name, String lon, String lat, String address, String provinceCityTown, String isdefault) {
        Map<String, Object> param = new HashMap<>(9);
        param.put("uid", uid);
        param.put("id", id);
        param.put("phone", phone);
        param.put("name", name);
        param.put("lon", lon);
        param.put("lat", lat);
        param.put("address", address);
        // The server expects the snake_case key province_city_town, so only this string, not the
        // parameter name, must stay in step with the server.
        param.put("province_city_town", provinceCityTown);
        // isdefault is sent as whatever string the caller passes; no boolean conversion or
        // validation happens here.
        param.put("isdefault", isdefault);
        OkHttpHelper.postJson(UrlHelper.Address.editAddress, param, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onEditAddressSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                // This message reads "network request error" rather than the shorter "network
                // error" text the other models send, so views show slightly different wording.
                listener.onLoadError("网络请求异常，请稍后重试");
            }
        });
    }
}
