/*
 * Fetches a single video's details by id for the given uid, posting both as JSON. The
 * VideoDetailBean reply goes to the listener's onGetVideoById after its result field is passed to
 * MyApplication.startToLogins. Any request failure yields a fixed network-error message.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.VideoDetailBean;
import com.torleria.forest.mvp.contract.VideoDetailContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class VideoDetailModel implements VideoDetailContract.Model {

    @Override
    public void onGetVideoById(final VideoDetailContract.Listener listener, String uid, String id) {
        // A capacity of 2 matches the two keys, uid and id.
        Map<String, Object> params = new HashMap<>(2);
        params.put("uid", uid);
        params.put("id", id);

        OkHttpHelper.postJson(UrlHelper.Main.getVideoById, params, new OkHttpCallBack<VideoDetailBean>() {
            @Override
            public void onSuccess(Response<VideoDetailBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetVideoById(response.body());
            }

            @Override
            public void onError(Response<VideoDetailBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
