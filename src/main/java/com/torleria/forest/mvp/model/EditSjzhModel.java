/*
 * Submits an edited record identified by id for user uid. It carries a car name, hccar_length and
 * hccar_title, contact name and phone, start coordinates, region and address text, and image and
 * video references. Everything is posted as JSON to UrlHelper.Car.editSjzh. On success, the result
 * code is passed to MyApplication.startToLogins before the listener's onEditSjzhSuccess receives
 * the BaseBean. On error, the listener gets a fixed network-error message.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.EditSjzhContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class EditSjzhModel implements EditSjzhContract.Model {
    @Override
    public void onEditSjzh(final EditSjzhContract.Listener listener, String uid, String id, String carname, String hccar_length, String hccar_title,
                           String name, String phone, String province_city_town, String address, String start_lat, String start_lon, String images, String video) {
        // No capacity hint is given, so the map starts at the default size and grows as the
        // thirteen keys are added.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("id", id);
        map.put("carname", carname);
        map.put("hccar_length", hccar_length);
        map.put("hccar_title", hccar_title);
        map.put("name", name);
        map.put("phone", phone);
        // Coordinates use the start_lat and start_lon keys, while the region and address go under
        // unprefixed province_city_town and address.
        map.put("start_lat", start_lat);
        map.put("start_lon", start_lon);
        map.put("province_city_town", province_city_town);
        map.put("address", address);
        map.put("images", images);
        map.put("video", video);
        OkHttpHelper.postJson(UrlHelper.Car.editSjzh, map, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onEditSjzhSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");

            }
        });
    }
}
