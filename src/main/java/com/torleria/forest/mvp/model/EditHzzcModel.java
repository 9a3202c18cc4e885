/*
 * Submits an edited record identified by id for user uid. It carries a start region, address and
 * coordinates, a destination, contact name and phone, content text and media references. The
 * values are gathered into one map and posted as JSON to UrlHelper.Car.editHzzc. On success the
 * result code goes to MyApplication.startToLogins, and then the listener's onHzzcSuccess gets the
 * BaseBean. Errors produce a fixed network-error message.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.EditHzzcContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class EditHzzcModel implements EditHzzcContract.Model {
    @Override
    public void onEditHzzc(final EditHzzcContract.Listener listener, String uid, String id,
                           String start_province_city_town, String address, String end_provinceCity, String end_town, String start_lat, String start_lon, String name, String phone, String content, String images, String video) {
        Map map = new HashMap(13);
        map.put("uid", uid);
        map.put("id", id);
        map.put("start_province_city_town", start_province_city_town);
        // The start region string is stored twice, under start_province_city_town and under
        // province_city_town, so both keys always carry the same value.
        map.put("province_city_town", start_province_city_town);
        map.put("address", address);
        // Two destination arguments are joined with one space, so "A" and "B" become "A B". A null
        // part turns into the text "null" through Java string concatenation rather than failing.
        map.put("end_province_city_town", end_provinceCity + " " + end_town);
        map.put("start_lat", start_lat);
        map.put("start_lon", start_lon);
        map.put("name", name);
        map.put("phone", phone);
        map.put("content", content);
        map.put("images", images);
        map.put("video", video);
        OkHttpHelper.postJson(UrlHelper.Car.editHzzc, map, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onHzzcSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");

            }
        });
    }
}
