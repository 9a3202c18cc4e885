/*
 * Loads one page of live rooms, sending only nowPage to the room-list endpoint, so no user id goes
 * with the request. The RoomListBean reply reaches onGetRoomListSuccess after its result code goes
 * to startToLogins. Failures report a fixed message through onLoadError.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.RoomListBean;
import com.torleria.forest.mvp.contract.RoomListContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class RoomListModel implements RoomListContract.Model {

    @Override
    public void onGetRoomList(final RoomListContract.Listener listener, int nowPage) {
        Map<String, Object> map = new HashMap<>(1);
        // nowPage is passed unchanged. Unlike the other-video-list model, it is not clamped, so 0
        // or a negative page reaches the server as is.
        map.put("nowPage", nowPage);
        OkHttpHelper.postJson(UrlHelper.Live.roomList, map, new OkHttpCallBack<RoomListBean>() {
            @Override
            public void onSuccess(Response<RoomListBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetRoomListSuccess(response.body());
            }

            @Override
            public void onError(Response<RoomListBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后再试~");
            }
        });
    }

}
