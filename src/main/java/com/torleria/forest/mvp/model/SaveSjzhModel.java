/*
 * Publishes a vehicle listing with a car name, length, title, contact details, location and media.
 * The arguments are placed in a map under the server's keys and posted as JSON to Car.saveSjzh.
 * The listener then receives the BaseBean reply or a fixed error string.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.SaveSjzhContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class SaveSjzhModel implements SaveSjzhContract.Model {

    @Override
    public void onSaveSjzh(final SaveSjzhContract.Listener listener, String uid, String carname, String hccar_length,
                           String hccar_title, String name, String phone, String end_province_city_town,
                           String end_address, String start_lat, String start_lon, String image, String videos) {
        // The map uses the default capacity and holds the twelve keys put below.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("carname", carname);
        params.put("hccar_length", hccar_length);
        params.put("hccar_title", hccar_title);
        params.put("name", name);
        params.put("phone", phone);
        // The coordinates use start_-prefixed keys, while the place fields below do not.
        params.put("start_lat", start_lat);
        params.put("start_lon", start_lon);
        // The end_ arguments are sent under the unprefixed keys province_city_town and address, so
        // this request carries no end_ keys.
        params.put("province_city_town", end_province_city_town);
        params.put("address", end_address);
        params.put("images", image);
        params.put("video", videos);
        OkHttpHelper.postJson(UrlHelper.Car.saveSjzh, params, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                // startToLogins runs on the result value before the listener callback.
                MyApplication.startToLogins(response.body().getResult());
                listener.onSaveSjzhSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                // Only this fixed message reaches the listener when the request fails.
                listener.onLoadError("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            }
        });
    }
}
