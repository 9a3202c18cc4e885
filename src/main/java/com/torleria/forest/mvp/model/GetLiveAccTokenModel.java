/*
 * Requests a live access token for a user id from the Live endpoint group and passes the BaseBean
 * body, or a fixed error message on failure, to the listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.GetLiveAccTokenContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class GetLiveAccTokenModel implements GetLiveAccTokenContract.Model {
    @Override
    public void onGetLiveAccToken(final GetLiveAccTokenContract.Listener listener, String uid) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("uid", uid);
        // The response is parsed as a plain BaseBean rather than a dedicated type.
        OkHttpHelper.postJson(UrlHelper.Live.getAccessToken, map, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                // startToLogins sees the result before the listener is called.
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetLiveAccTokenSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                // The base handler runs before the listener gets the message.
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
