/*
 * Builds the request body for the paged video list and posts it to UrlHelper.Main.getVideoList,
 * reporting back to a VideoListContract.Listener. Most public methods are thin overloads that fill
 * one or two filters and pass empty strings for the rest, so they end up in onGetVideoListData or
 * sortVideoSearch. onGetVideoListWithType builds its own map instead. Each builder adds a key only
 * when its argument is non-empty, so an empty string means "no filter", and it raises the page to
 * at least 1. On success the parsed VideoListBean goes to onGetVideoListSuccess; on failure a
 * fixed network-error message goes to onLoadError.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.VideoListBean;
import com.torleria.forest.helper.StringHelper;
import com.torleria.forest.mvp.contract.VideoListContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class VideoListModel implements VideoListContract.Model {

    @Override
    public void onGetVideoList(VideoListContract.Listener listener, String longitude, String latitude, String uid, int nowPage) {
        // Plain list: every filter slot is an empty string, so only location, uid and page reach
        // the request.
        onGetVideoListData(listener, longitude, latitude, uid, "", "", "", "", "", nowPage);
    }

    /**
     * This method builds its own map instead of using onGetVideoListData because its success path
     * also passes the body's result to MyApplication.startToLogins. No other path makes that call.
     */
    @Override
    public void onGetVideoListWithType(VideoListContract.Listener listener, String longitude, String latitude, String uid, String type, int nowPage) {
        Map<String, Object> map = new HashMap<>();
        if (!StringHelper.isEmpty(longitude)) {
            map.put("lon", longitude);
        }
        if (!StringHelper.isEmpty(latitude)) {
            map.put("lat", latitude);
        }
        if (!StringHelper.isEmpty(uid)) {
            map.put("uid", uid);
        }
        if (!StringHelper.isEmpty(type)) {
            map.put("type", type);
        }
        // Math.max clamps the page the same way the ternaries elsewhere do: 0 or -2 becomes 1, and
        // 3 stays 3.
        map.put("nowPage", Math.max(nowPage, 1));
        OkHttpHelper
                .postJson(UrlHelper.Main.getVideoList, map, new OkHttpCallBack<VideoListBean>() {
                    @Override
                    public void onSuccess(Response<VideoListBean> response) {
                        // This runs before the listener callback, so startToLogins sees the result
                        // before the view gets the list.
                        MyApplication.startToLogins(response.body().getResult());
                        listener.onGetVideoListSuccess(response.body());

                    }

                    @Override
                    public void onError(Response<VideoListBean> response) {
                        super.onError(response);
                        listener.onLoadError("网络异常，请稍后重试");
                    }
                });
    }

    @Override
    public void onSearchVideoByName(VideoListContract.Listener listener, String longitude, String latitude, String uid, String name, int nowPage) {
        onGetVideoListData(listener, longitude, latitude, uid, name, "", "", "", "", nowPage);
    }

    @Override
    public void onGetVideoListWithAttention(VideoListContract.Listener listener, String longitude, String latitude, String uid, int nowPage) {
        // Delegates with attention "1", so callers that give no value always send "attention":"1".
        onGetVideoListWithAttention(listener, longitude, latitude, uid, "1", nowPage);
    }

    //关注
    @Override
    public void onGetVideoListWithAttention(VideoListContract.Listener listener, String longitude, String latitude, String uid, String attention, int nowPage) {
        // The attention value goes in the last String slot; an empty string drops the "attention"
        // key entirely.
        onGetVideoListData(listener, longitude, latitude, uid, "", "", "", "", attention, nowPage);
    }

    @Override
    public void onGetVideoListWithCity(VideoListContract.Listener listener, String longitude, String latitude, String uid, String provinceCityTown, int nowPage) {
        // onGetVideoListData takes five adjacent String filters, so argument order matters here.
        // The area must land in the eighth position to be sent as "province_city_town".
        onGetVideoListData(listener, longitude, latitude, uid, "", "", "", provinceCityTown, "", nowPage);
    }


    @Override
    public void onGetVideoListWithCity(VideoListContract.Listener listener, String longitude, String latitude, String uid, String name, String provinceCityTown, int nowPage) {
        sortVideoSearch(listener, longitude, latitude, uid, name, provinceCityTown, "", nowPage);
    }

    /**
     * Shared builder for name, area and flag searches. It never sends type or attention. It also
     * drops a flag of "0": "0" and "" both produce no "flag" key, while "2" is sent.
     */
    private void sortVideoSearch(VideoListContract.Listener listener, String longitude, String latitude, String uid, String name, String provinceCityTown, String flag, int nowPage) {
        Map<String, Object> map = new HashMap<>();
        if (!StringHelper.isEmpty(longitude)) {
            map.put("lon", longitude);
        }
        if (!StringHelper.isEmpty(latitude)) {
            map.put("lat", latitude);
        }
        if (!StringHelper.isEmpty(uid)) {
            map.put("uid", uid);
        }
        if (!StringHelper.isEmpty(name)) {
            map.put("name", name);
        }
        if (!StringHelper.isEmpty(provinceCityTown)) {
            map.put("province_city_town", provinceCityTown);
        }
        // Here "0" is treated like no flag, whereas onGetVideoListData would send "0" as it is.
        if (!StringHelper.isEmpty(flag) && !"0".equals(flag)) {
            map.put("flag", flag);
        }
        map.put("nowPage", nowPage < 1 ? 1 : nowPage);
        OkHttpHelper
                .postJson(UrlHelper.Main.getVideoList, map, new OkHttpCallBack<VideoListBean>() {
                    @Override
                    public void onSuccess(Response<VideoListBean> response) {
                        listener.onGetVideoListSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<VideoListBean> response) {
                        // The base OkHttpCallBack handling runs first. The listener then gets the
                        // same fixed message whatever caused the failure.
                        super.onError(response);
                        listener.onLoadError("网络异常，请稍后重试");
                    }
                });
    }

    @Override
    public void onGetVideoListWithCity(VideoListContract.Listener listener, String longitude, String latitude, String uid, String name, String provinceCityTown, String flag, int nowPage) {
        sortVideoSearch(listener, longitude, latitude, uid, name, provinceCityTown, flag, nowPage);
    }

    @Override
    public void onGetVideoListWithFlag(VideoListContract.Listener view, String longitude, String latitude, String uid, String name, String flag, int nowPage) {
        // Flag search without an area: the empty provinceCityTown means no "province_city_town"
        // key is sent.
        sortVideoSearch(view, longitude, latitude, uid, name, "", flag, nowPage);
    }

    /**
     * Generic builder behind the plain, name, attention and single-area overloads. It adds keys in
     * parameter order (lon, lat, uid, name, type, flag, province_city_town, attention), each only
     * when non-empty. Example: uid "7", attention "1" and page 0 give {uid:"7", attention:"1",
     * nowPage:1}.
     */
    private void onGetVideoListData(VideoListContract.Listener listener, String longitude, String latitude, String uid, String name, String type, String flag, String provinceCityTown, String attention, int nowPage) {
        Map<String, Object> map = new HashMap<>();
        if (!StringHelper.isEmpty(longitude)) {
            map.put("lon", longitude);
        }
        if (!StringHelper.isEmpty(latitude)) {
            map.put("lat", latitude);
        }
        if (!StringHelper.isEmpty(uid)) {
            map.put("uid", uid);
        }
        if (!StringHelper.isEmpty(name)) {
            map.put("name", name);
        }
        if (!StringHelper.isEmpty(type)) {
            map.put("type", type);
        }
        if (!StringHelper.isEmpty(flag)) {
            map.put("flag", flag);
        }
        if (!StringHelper.isEmpty(provinceCityTown)) {
            map.put("province_city_town", provinceCityTown);
        }
        if (!StringHelper.isEmpty(attention)) {
            map.put("attention", attention);
        }
        map.put("nowPage", nowPage < 1 ? 1 : nowPage);

        OkHttpHelper
                .postJson(UrlHelper.Main.getVideoList, map, new OkHttpCallBack<VideoListBean>() {
                    @Override
                    public void onSuccess(Response<VideoListBean> response) {
                        listener.onGetVideoListSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<VideoListBean> response) {
                        super.onError(response);
                        listener.onLoadError("网络异常，请稍后重试");
                    }
                });
    }

}
