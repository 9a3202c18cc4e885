/*
 * Loads pages of the general Sjzh list near a position, with or without a search term. Two public
 * overloads build the request map and pass it to the private onGetList. onGetList holds the
 * endpoint and reply handling that both share.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.TransInfo;
import com.torleria.forest.mvp.contract.GetSjzhListContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class GetSjzhListModel implements GetSjzhListContract.Model {

    @Override
    public void onGetSjzhList(final GetSjzhListContract.Listener listener, String uid, String lon, String lat, int nowPage) {
        Map<String, Object> map = new HashMap<>(4);
        map.put("uid", uid);
        map.put("lon", lon);
        map.put("lat", lat);
        map.put("nowPage", nowPage);
        // Without a search term, the search key is left out of the body entirely rather than sent
        // empty.
        onGetList(listener, map);
    }

    /**
     * Posts to the Sjzh list endpoint. A successful reply's result field goes to
     * MyApplication.startToLogins, and the body goes to onGetSjzhListSuccess.
     */
    private void onGetList(final GetSjzhListContract.Listener listener, Map<String, Object> map) {
        OkHttpHelper.postJson(UrlHelper.Car.getSjzhList, map, new OkHttpCallBack<TransInfo>() {
            @Override
            public void onSuccess(Response<TransInfo> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetSjzhListSuccess(response.body());
            }

            @Override
            public void onError(Response<TransInfo> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }

    @Override
    public void onGetSjzhList(GetSjzhListContract.Listener listener, String uid, String lon, String lat, String search, int nowPage) {
        Map<String, Object> map = new HashMap<>(5);
        map.put("uid", uid);
        map.put("lon", lon);
        map.put("lat", lat);
        // For example, onGetSjzhList(l, uid, lon, lat, "oak", 1) sends five keys: uid, lon, lat,
        // search set to oak, and nowPage 1.
        map.put("search", search);
        map.put("nowPage", nowPage);
        onGetList(listener, map);
    }
}
