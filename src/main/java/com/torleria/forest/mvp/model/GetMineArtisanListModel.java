/*
 * Requests the artisan list tied to one member and a position by posting a JSON body, then answers
 * through the contract listener once the call completes. A successful reply hands the body's
 * result to MyApplication.startToLogins before the listener sees the body. An error yields only a
 * fixed network-error message.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.ArtisanListInfo;
import com.torleria.forest.mvp.contract.GetMineArtisanListContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class GetMineArtisanListModel implements GetMineArtisanListContract.Model {
    @Override
    public void onGetMineArtisan(final GetMineArtisanListContract.Listener listener, String uid, String lat, String lon) {
        Map<String, Object> map = new HashMap<>(5);
        // The caller's uid goes out under the key memberid, while lat and lon are passed through
        // unchanged as strings.
        map.put("memberid", uid);
        map.put("lat", lat);
        map.put("lon", lon);
        map.put("sortType", "");
        map.put("type", "1");

        OkHttpHelper.postJson(UrlHelper.Artisan.myArtisanlist, map, new OkHttpCallBack<ArtisanListInfo>() {
            @Override
            public void onSuccess(Response<ArtisanListInfo> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetMineArtisanSuccess(response.body());
            }

            @Override
            public void onError(Response<ArtisanListInfo> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
