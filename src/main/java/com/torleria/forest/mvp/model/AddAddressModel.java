/*
 * Sends a new address record to the addAddress endpoint in one JSON post: contact, coordinates,
 * address text and region. The outcome goes to AddAddressContract.Listener, as the parsed BaseBean
 * on success or as a fixed network-error text on failure.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.AddAddressContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class AddAddressModel implements AddAddressContract.Model {

    @Override
    public void onAddAddress(final AddAddressContract.Listener listener, String uid, String phone, String name, String lat, String lon, String address, String provinceCityTown) {
        // The capacity of 7 matches the seven keys below. Latitude and longitude travel as strings
        // and are never parsed, so no numeric check happens on this side.
        Map<String, Object> param = new HashMap<>(7);
        param.put("uid", uid);
        param.put("phone", phone);
        param.put("name", name);
        param.put("lat", lat);
        param.put("lon", lon);
        param.put("address", address);
        // provinceCityTown is sent under the snake_case key province_city_town.
        param.put("province_city_town", provinceCityTown);
        OkHttpHelper.postJson(UrlHelper.Address.addAddress, param, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onAddAddressSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }

}
