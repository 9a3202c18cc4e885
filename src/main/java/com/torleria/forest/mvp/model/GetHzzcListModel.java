/*
 * Loads one page of Hzzc entries for the given latitude and longitude from the Car endpoint group
 * via JSON POST, delivering the HzzcInfo body or a fixed error message to the listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.HzzcInfo;
import com.torleria.forest.mvp.contract.GetHzzcListContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class GetHzzcListModel implements GetHzzcListContract.Model {
    @Override
    public void onGetHzzcList(final GetHzzcListContract.Listener listener, String lat, String lon, int nowPage) {
        // Unlike the per-user Hzzc list, no uid is sent; the lat and lon strings and the int page
        // number form the whole body.
        Map<String, Object> map = new HashMap<>(3);
        map.put("lat", lat);
        map.put("lon", lon);
        map.put("nowPage", nowPage);
        OkHttpHelper.postJson(UrlHelper.Car.getHzzcList, map, new OkHttpCallBack<HzzcInfo>() {
            @Override
            public void onSuccess(Response<HzzcInfo> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetHzzcSuccess(response.body());
            }

            @Override
            public void onError(Response<HzzcInfo> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
