/*
 * Requests one page of the artisan list with a keyword, a caller-supplied sort type and the given
 * coordinates, and forwards the parsed ArtisanListInfo or a fixed error message to the listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.ArtisanListInfo;
import com.torleria.forest.mvp.contract.GetArtisanListContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class GetArtisanListModel implements GetArtisanListContract.Model {
    @Override
    public void onGetArtisanList(final GetArtisanListContract.Listener listener, String keyword, String lat, String lon, String sortType, int nowPage) {
        Map<String, Object> map = new HashMap<>(4);
        // type is always the fixed string "0"; callers of this method cannot change it, while
        // nowPage goes into the body as an Integer rather than a string.
        map.put("type", "0");
        map.put("keyword", keyword);
        map.put("lat", lat);
        map.put("lon", lon);
        map.put("nowPage", nowPage);
        map.put("sortType", sortType);
        OkHttpHelper.postJson(UrlHelper.Artisan.getArtisanList, map, new OkHttpCallBack<ArtisanListInfo>() {
            @Override
            public void onSuccess(Response<ArtisanListInfo> response) {
                // startToLogins sees the result before the listener gets the page.
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetArtisanListSuccess(response.body());
            }

            @Override
            public void onError(Response<ArtisanListInfo> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
