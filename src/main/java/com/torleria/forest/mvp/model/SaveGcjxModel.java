/*
 * Publishes a listing with a location, type, contact details and media. Thirteen arguments are
 * copied one-to-one into a map under the server's key names and posted as JSON to Car.saveGcjx.
 * The BaseBean reply, or a fixed error string, goes back through the listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.SaveGcjxContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class SaveGcjxModel implements SaveGcjxContract.Model {

    @Override
    public void onSaveGcjx(final SaveGcjxContract.Listener listener, String uid, String provinceCity, String address,
                           String lat, String lon, String type, String typeName, String name, String phone,
                           String image, String videos, String dun, String xh) {
        // The capacity of 13 matches the thirteen keys put below, and it is only a starting size,
        // so adding more keys still works.
        Map<String, Object> params = new HashMap<>(13);
        params.put("uid", uid);
        // Several keys differ from the argument names: provinceCity becomes province_city_town,
        // typeName becomes type_name, image becomes images and videos becomes video.
        params.put("province_city_town", provinceCity);
        params.put("address", address);
        // lat and lon are sent as strings exactly as the caller formatted them, and nothing here
        // parses or checks them.
        params.put("lat", lat);
        params.put("lon", lon);
        params.put("type", type);
        params.put("type_name", typeName);
        params.put("name", name);
        params.put("phone", phone);
        params.put("images", image);
        params.put("video", videos);
        params.put("dun", dun);
        params.put("xh", xh);
        OkHttpHelper.postJson(UrlHelper.Car.saveGcjx, params, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                // startToLogins sees the result value before the listener receives the body.
                MyApplication.startToLogins(response.body().getResult());
                listener.onSaveGcjxSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                // A fixed message string stands in for the error details.
                listener.onLoadError("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u70e7\u7cca\u91cd\u8bd5");
            }
        });
    }
}
