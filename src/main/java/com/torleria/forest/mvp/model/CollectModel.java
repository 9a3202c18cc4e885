/*
 * Sends a collect request for either a video or a product to Main.collect. Each public entry point
 * fills one id and passes "" for the other into onCollect. onCollect builds the map and reports
 * the BaseBean reply, or a network-error text, to CollectContract.Listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.helper.StringHelper;
import com.torleria.forest.mvp.contract.CollectContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class CollectModel implements CollectContract.Model {

    @Override
    public void onCollectVideo(final CollectContract.Listener listener, String uid, String videoId) {
        onCollect(listener, uid, videoId, "");
    }

    @Override
    public void onCollectProduct(final CollectContract.Listener listener, String uid, String productId) {
        onCollect(listener, uid, "", productId);
    }

    /**
     * onCollect is public, so callers may pass both ids, and the video id then takes precedence.
     * For example, videoId "5" with productId "9" sends uid and video_id only.
     */
    public void onCollect(final CollectContract.Listener listener, String uid, String videoId, String productId) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("uid", uid);
        if (!StringHelper.isEmpty(videoId)) {
            params.put("video_id", videoId);
        } else if (!StringHelper.isEmpty(productId)) {
            params.put("product_id", productId);
        }
        OkHttpHelper.postJson(UrlHelper.Main.collect, params, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                // startToLogins checks the result before the listener hears of success.
                MyApplication.startToLogins(response.body().getResult());
                listener.onCollectSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }

}
