/*
 * Fetches one artisan record by id, sending the caller's latitude and longitude with it, via a
 * JSON POST, and passes the parsed ArtisanInfo or a fixed error message to the contract listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.ArtisanInfo;
import com.torleria.forest.mvp.contract.GetArtisanDetailContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class GetArtisanDetailModel implements GetArtisanDetailContract.Model {

    @Override
    public void onGetArtisanDetail(final GetArtisanDetailContract.Listener listener, String id, String lat, String lon) {
        // The id and both coordinates are put in as the caller's strings; none is parsed or
        // checked before sending.
        Map<String, Object> map = new HashMap<>(1);
        map.put("id", id);
        map.put("lat", lat);
        map.put("lon", lon);
        OkHttpHelper.postJson(UrlHelper.Artisan.getArtisanDetail, map, new OkHttpCallBack<ArtisanInfo>() {
            @Override
            public void onSuccess(Response<ArtisanInfo> response) {
                // The result is handed to MyApplication.startToLogins before the listener callback
                // runs, in that order.
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetArtisanDetailSuccess(response.body());
            }

            @Override
            public void onError(Response<ArtisanInfo> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
