/*
 * Fetches collected videos from one list endpoint under four filter variants. Each public method
 * copies its arguments into a map under the server's key names. The keys build on each other: name
 * is added, then province_city_town, then flag. All four delegate to the private onGetCollectData,
 * so every variant posts to the same URL and reports through onGetCollectVideoSuccess or
 * onLoadError. Unlike the product collection model, coordinates arrive as parameters rather than
 * from application state.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.VideoListBean;
import com.torleria.forest.mvp.contract.CollectVideoContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc: 收藏视频接口实现
 */
public class CollectVideoModel implements CollectVideoContract.Model {
    /**
     * Base variant with no filter: the server receives only identity, position and page keys.
     */
    @Override
    public void onGetCollectVideo(CollectVideoContract.Listener listener, String uid, String lon, String lat, int nowPage) {
        Map<String, Object> param = new HashMap<>(4);
        param.put("uid", uid);
        param.put("lon", lon);
        param.put("lat", lat);
        param.put("nowPage", nowPage);
        onGetCollectData(listener, param);

    }

    @Override
    public void onGetCollectByName(CollectVideoContract.Listener listener, String uid, String lon, String lat, String name, int nowPage) {
        Map<String, Object> param = new HashMap<>(5);
        param.put("uid", uid);
        param.put("lon", lon);
        param.put("lat", lat);
        param.put("name", name);
        param.put("nowPage", nowPage);
        onGetCollectData(listener, param);
    }

    @Override
    public void onGetCollectSortCity(CollectVideoContract.Listener listener, String uid, String lon, String lat, String name, String provinceCityTown, int nowPage) {
        Map<String, Object> param = new HashMap<>(6);
        param.put("uid", uid);
        param.put("lon", lon);
        param.put("lat", lat);
        param.put("name", name);
        // The key is snake_case while the parameter is camelCase; the server matches on the key
        // string, so renaming the key changes what it receives even though the Java code still
        // compiles.
        param.put("province_city_town", provinceCityTown);
        param.put("nowPage", nowPage);
        onGetCollectData(listener, param);
    }

    @Override
    public void onGetCollectSortFlat(CollectVideoContract.Listener listener, String uid, String lon, String lat, String name, String flag, String provinceCityTown, int nowPage) {
        Map<String, Object> param = new HashMap<>(7);
        param.put("uid", uid);
        param.put("lon", lon);
        param.put("lat", lat);
        param.put("name", name);
        param.put("flag", flag);
        param.put("province_city_town", provinceCityTown);
        param.put("nowPage", nowPage);
        onGetCollectData(listener, param);
    }

    /**
     * The server can tell the variants apart only by which keys the map holds, because the URL and
     * the response type are the same for all of them. On success the result field goes to
     * MyApplication.startToLogins before the listener receives the body.
     */
    private void onGetCollectData(CollectVideoContract.Listener listener, Map<String, Object> param) {
        OkHttpHelper.postJson(UrlHelper.Mine.getCollectVideoList, param, new OkHttpCallBack<VideoListBean>() {
            @Override
            public void onSuccess(Response<VideoListBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetCollectVideoSuccess(response.body());
            }

            @Override
            public void onError(Response<VideoListBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
