/*
 * Closes a room by posting its roomId to Live.closeRoom. It delivers the returned CloseRoomBean,
 * or a network-error text, to CloseRoomContract.Listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.CloseRoomBean;
import com.torleria.forest.mvp.contract.CloseRoomContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class CloseRoomModel implements CloseRoomContract.Model {

    @Override
    public void onCloseRoom(final CloseRoomContract.Listener listener, String roomId) {
        Map<String, Object> params = new HashMap<>(1);
        // Only the room id is sent, with no user id, unlike the room-creation request.
        params.put("roomId", roomId);
        OkHttpHelper.postJson(UrlHelper.Live.closeRoom, params, new OkHttpCallBack<CloseRoomBean>() {
            @Override
            public void onSuccess(Response<CloseRoomBean> response) {
                // CloseRoomBean exposes getResult as BaseBean does, so the same startToLogins call
                // applies here.
                MyApplication.startToLogins(response.body().getResult());
                listener.onCloseRoomSuccess(response.body());
            }

            @Override
            public void onError(Response<CloseRoomBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }

}
