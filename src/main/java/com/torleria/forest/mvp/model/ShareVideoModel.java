/*
 * Fetches one page of videos for a location. The user id, latitude, longitude and page number are
 * posted as JSON to Share.getShareVideoList. The parsed VideoListBean, or a fixed error string, is
 * passed to the listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.VideoListBean;
import com.torleria.forest.mvp.contract.ShareVideoContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class ShareVideoModel implements ShareVideoContract.Model {

    @Override
    public void onShareVideo(final ShareVideoContract.Listener listener, String uid, String lat, String lon, int nowPage) {
        Map<String, Object> params = new HashMap<>(4);
        params.put("uid", uid);
        params.put("lat", lat);
        params.put("lon", lon);
        // nowPage is autoboxed to Integer; this model keeps no paging state, so the caller
        // supplies each page number.
        params.put("nowPage", nowPage);
        OkHttpHelper.postJson(UrlHelper.Share.getShareVideoList, params, new OkHttpCallBack<VideoListBean>() {
            @Override
            public void onSuccess(Response<VideoListBean> response) {
                // startToLogins sees the result value before the listener receives the video page.
                MyApplication.startToLogins(response.body().getResult());
                listener.onShareVideoSuccess(response.body());
            }

            @Override
            public void onError(Response<VideoListBean> response) {
                super.onError(response);
                // The failed response is replaced by a fixed message string for the listener.
                listener.onLoadError("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            }
        });
    }
}
