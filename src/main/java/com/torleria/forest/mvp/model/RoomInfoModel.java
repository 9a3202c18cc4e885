/*
 * Fetches the details of one live room by posting uid and roomId to the room-info endpoint. The
 * parsed RoomInfoBean is sent to onRoomInfoSuccess after its result code is passed to
 * startToLogins. A request failure instead reaches onLoadError with a fixed message.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.RoomInfoBean;
import com.torleria.forest.mvp.contract.RoomInfoContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class RoomInfoModel implements RoomInfoContract.Model {
    @Override
    public void onRoomInfo(final RoomInfoContract.Listener listener, String uid, String roomId) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("roomId", roomId);
        OkHttpHelper.postJson(UrlHelper.Live.roomInfo, map, new OkHttpCallBack<RoomInfoBean>() {
            @Override
            public void onSuccess(Response<RoomInfoBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onRoomInfoSuccess(response.body());
            }

            @Override
            public void onError(Response<RoomInfoBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
