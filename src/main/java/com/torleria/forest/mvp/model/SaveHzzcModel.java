/*
 * Publishes a route request with start and end places, start coordinates, contact details, content
 * and media. The arguments are reshaped into the server's keys and posted as JSON to Car.saveHzzc.
 * The BaseBean reply, or a fixed error string, is reported to the listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.SaveHzzcContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class SaveHzzcModel implements SaveHzzcContract.Model {

    @Override
    public void onSaveHzzc(final SaveHzzcContract.Listener listener, String uid,
                           String start_province_city_town, String start_address, String end_province_city_town,
                           String end_address, String start_lat, String start_lon, String name, String phone,
                           String content, String image, String videos) {
        // The map is raw-typed, so the compiler does not check the values; every value put below
        // is a String.
        Map params = new HashMap<>(12);
        params.put("uid", uid);
        // The start region is sent twice, under start_province_city_town and province_city_town,
        // so both keys always hold the same value; start_address goes under the plain key address.
        params.put("start_province_city_town", start_province_city_town);
        params.put("province_city_town", start_province_city_town);
        params.put("address", start_address);
        // The end region and end address are joined with one space into a single value; for
        // example "Region A" and "Street 5" become "Region A Street 5". A null end_address becomes
        // the text "null", and no separate end-address key is sent.
        params.put("end_province_city_town", end_province_city_town + " " + end_address);
        params.put("start_lat", start_lat);
        params.put("start_lon", start_lon);
        params.put("name", name);
        params.put("phone", phone);
        params.put("content", content);
        params.put("images", image);
        params.put("video", videos);
        OkHttpHelper.postJson(UrlHelper.Car.saveHzzc, params, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                // startToLogins runs on the result value before the listener receives the body.
                MyApplication.startToLogins(response.body().getResult());
                listener.onSaveHzzcSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                // The listener receives only this fixed message on failure.
                listener.onLoadError("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            }
        });
    }
}
