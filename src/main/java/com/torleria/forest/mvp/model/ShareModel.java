/*
 * Reports a share of a video, a product or a buying request. Each public method builds a two-entry
 * map of the user id plus one id under its own key. It then calls the private onShare, which posts
 * the map to the single Share.share URL and routes the reply, or a fixed error string, to the
 * listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.ShareContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class ShareModel implements ShareContract.Model {

    @Override
    public void onShareVideo(final ShareContract.Listener listener, String uid, String videoId) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("uid", uid);
        // Only the id key differs between the three share methods: video_id here, and product_id
        // or buying_id in the others, so that key is what tells the requests apart.
        params.put("video_id", videoId);
        onShare(listener, params);
    }

    @Override
    public void onShareProduct(final ShareContract.Listener listener, String uid, String productId) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("uid", uid);
        params.put("product_id", productId);
        onShare(listener, params);
    }

    @Override
    public void onShareAskBuy(final ShareContract.Listener listener, String uid, String buyingId) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("uid", uid);
        params.put("buying_id", buyingId);
        onShare(listener, params);
    }

    /**
     * Shared sender for all three public methods; the map it receives already holds uid and
     * exactly one id key.
     */
    private void onShare(final ShareContract.Listener listener, Map<String, Object> params){
        OkHttpHelper.postJson(UrlHelper.Share.share, params, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                // startToLogins receives the result value before onShareSuccess is called,
                // whichever item was shared.
                MyApplication.startToLogins(response.body().getResult());
                listener.onShareSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                // Failures from all three share kinds produce the same fixed message, so the
                // listener cannot tell which share failed.
                listener.onLoadError("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            }
        });
    }
}
