/*
 * Submits an edited record identified by id for user uid. The record carries its location (region
 * text, address, lat, lon), type and type name, contact name and phone, image and video
 * references, and the dun and xh values. All fourteen arguments go into one map, which is posted
 * as JSON to UrlHelper.Car.editGcjx. The response's result code is passed to
 * MyApplication.startToLogins before the listener receives the BaseBean. A failed request runs the
 * base error handling and then reports a fixed network-error message.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.EditGcjxContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class EditGcjxModel implements EditGcjxContract.Model {
    @Override
    public void onEditGcjx(final EditGcjxContract.Listener listener, String uid, String id, String province_city_town,
                           String address, String lat, String lon, String type, String type_name, String name,
                           String phone, String images, String video, String dun, String xh) {
        // Every argument is stored under its own key exactly as given, with no emptiness check, so
        // empty or null values are put into the map too.
        Map<String, Object> map = new HashMap<>(14);
        map.put("uid", uid);
        map.put("id", id);
        map.put("province_city_town", province_city_town);
        map.put("address", address);
        map.put("lat", lat);
        map.put("lon", lon);
        map.put("type", type);
        map.put("type_name", type_name);
        map.put("name", name);
        map.put("phone", phone);
        map.put("images", images);
        map.put("video", video);
        map.put("dun", dun);
        map.put("xh", xh);
        OkHttpHelper.postJson(UrlHelper.Car.editGcjx, map, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onEditGcjxSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");

            }
        });
    }
}
