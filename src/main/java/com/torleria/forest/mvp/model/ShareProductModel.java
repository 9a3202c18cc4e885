/*
 * Fetches one page of products for a location. The user id, latitude, longitude and page number
 * are posted as JSON to Share.getShareProductList. The parsed ShareProductBean, or a fixed error
 * string, goes to the listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.ShareProductBean;
import com.torleria.forest.mvp.contract.ShareProductContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class ShareProductModel implements ShareProductContract.Model {
    @Override
    public void onShareProduct(final ShareProductContract.Listener listener, String uid, String lat, String lon, int nowPage) {
        Map<String, Object> params = new HashMap<>(4);
        params.put("uid", uid);
        params.put("lat", lat);
        params.put("lon", lon);
        // nowPage is an int that is autoboxed to Integer; each call asks for just that page, so
        // the caller must keep track of it and advance it.
        params.put("nowPage", nowPage);
        OkHttpHelper.postJson(UrlHelper.Share.getShareProductList, params, new OkHttpCallBack<ShareProductBean>() {
            @Override
            public void onSuccess(Response<ShareProductBean> response) {
                // The result value goes to startToLogins before the listener receives the page.
                MyApplication.startToLogins(response.body().getResult());
                listener.onShareProductSuccess(response.body());
            }

            @Override
            public void onError(Response<ShareProductBean> response) {
                super.onError(response);
                // The listener receives only a fixed message string when the request fails.
                listener.onLoadError("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            }
        });
    }
}
