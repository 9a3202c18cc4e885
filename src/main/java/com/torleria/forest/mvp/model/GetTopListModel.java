/*
 * Requests the top-ten car transport ranking for a position by posting latitude and longitude as
 * JSON. On success, the TransportCarInfo body's result code is first given to
 * MyApplication.startToLogins, and then the body goes to the listener. On a failed request, the
 * base callback runs and the listener gets a network error message.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.TransportCarInfo;
import com.torleria.forest.mvp.contract.GetTopListContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 获取车运排行榜Model
 */
public class GetTopListModel implements GetTopListContract.Model {
    @Override
    public void onGetTopList(final GetTopListContract.Listener listener, String lat, String lon) {
        // Capacity 2 matches the two coordinate entries, which are sent as the strings given, with
        // no range or format check.
        Map<String, Object> map = new HashMap<>(2);
        map.put("lat", lat);
        map.put("lon", lon);
        OkHttpHelper.postJson(UrlHelper.Car.getTop10List, map, new OkHttpCallBack<TransportCarInfo>() {
            @Override
            public void onSuccess(Response<TransportCarInfo> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetTopListSuccess(response.body());
            }

            @Override
            public void onError(Response<TransportCarInfo> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
