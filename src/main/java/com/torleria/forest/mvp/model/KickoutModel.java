/*
 * Removes a user from a live room by posting uid and roomId to the kickout endpoint. The BaseBean
 * reply reaches the listener after its result code goes to MyApplication.startToLogins, and a
 * failed request becomes a network error message.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.KickoutContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 踢出用户Model
 */
public class KickoutModel implements KickoutContract.Model {
    @Override
    public void onKickout(final KickoutContract.Listener listener, String uid, String roomId) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("uid", uid);
        // This key is camel-case roomId, whereas requests such as the gift one use snake_case
        // names like member_id.
        map.put("roomId", roomId);
        OkHttpHelper.postJson(UrlHelper.Live.kickout, map, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onKickoutSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
