/*
 * Creates a room by posting the user id and an image string to the Live.addRoom endpoint. It then
 * reports the BaseBean reply, or a room-creation error text, to AddRoomContract.Listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.AddRoomContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class AddRoomModel implements AddRoomContract.Model {

    @Override
    public void onAddRoom(final AddRoomContract.Listener listener, String uid, String image) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("uid", uid);
        // image is passed through as a string, so whatever form the caller chose reaches the
        // server unchanged.
        params.put("image", image);
        OkHttpHelper.postJson(UrlHelper.Live.addRoom, params, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onAddRoomSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                // The failure text names live-room creation rather than the generic network
                // message the other models use.
                listener.onLoadError("创建直播间异常，请稍后重试");
            }
        });
    }

}
