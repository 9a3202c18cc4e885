/*
 * Requests a page of UserVideo results for the given uid, mid and coordinates by posting them as
 * JSON to the other-video-list endpoint. The parsed body goes to onGetOtherVideoSuccess after its
 * result code is passed to startToLogins. A failed request gives the listener a fixed error
 * message instead.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.UserVideo;
import com.torleria.forest.mvp.contract.OtherVideoListContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class OtherVideoListModel implements OtherVideoListContract.Model {
    @Override
    public void onGetOtherVideo(final OtherVideoListContract.Listener listener, String uid, String mid, String lon, String lat, int nowPage) {
        Map<String, Object> map = new HashMap<>();
        map.put("lon", lon);
        map.put("lat", lat);
        map.put("uid", uid);
        map.put("mid", mid);
        // Clamps the page to at least 1, so a caller passing 0 or -2 still asks for page 1, while
        // 3 stays 3.
        map.put("nowPage", Math.max(nowPage, 1));
        OkHttpHelper.postJson(UrlHelper.Product.getOtherVideoList, map, new OkHttpCallBack<UserVideo>() {
            @Override
            public void onSuccess(Response<UserVideo> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetOtherVideoSuccess(response.body());
            }

            @Override
            public void onError(Response<UserVideo> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
