/*
 * Fetches a page of a user's videos, posting the uid, the coordinates and the page number as JSON
 * to the nearby video-list endpoint. The two overloads differ only in whether the viewer's own uid
 * is added as mineUid. Both delegate to onGetVideo. On success it hands the result field to
 * MyApplication.startToLogins and then passes the body to the listener. On failure it sends a
 * fixed network message.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.UserVideo;
import com.torleria.forest.mvp.contract.UserVideoContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class UserVideoModel implements UserVideoContract.Model {

    @Override
    public void onGetUserVideo(final UserVideoContract.Listener listener, String uid, String lat, String lon, int nowPage) {
        // The capacity matches the four keys put below; the overload that adds mineUid uses five.
        Map<String, Object> params = new HashMap<>(4);
        params.put("uid", uid);
        params.put("lat", lat);
        params.put("lon", lon);
        params.put("nowPage", nowPage);

        onGetVideo(listener, params);
    }

    @Override
    public void onGetUserVideo(UserVideoContract.Listener listener, String uid, String mineUid, String lat, String lon, int nowPage) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("uid", uid);
        params.put("lat", lat);
        params.put("lon", lon);
        params.put("mineUid", mineUid);
        params.put("nowPage", nowPage);

        onGetVideo(listener, params);
    }

    /**
     * Shared by both overloads, so the endpoint and the callback handling live in one place.
     */
    private void onGetVideo(final UserVideoContract.Listener listener, Map<String, Object> params) {
        OkHttpHelper.postJson(UrlHelper.NearBy.getMyVideoList, params, new OkHttpCallBack<UserVideo>() {
            @Override
            public void onSuccess(Response<UserVideo> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetUserVideoSuccess(response.body());
            }

            @Override
            public void onError(Response<UserVideo> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
