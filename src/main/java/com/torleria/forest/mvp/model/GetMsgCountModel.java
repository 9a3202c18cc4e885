/*
 * Asks the server for one user's message count, posting only the uid as JSON and reporting through
 * the contract listener. On success, the result field reaches MyApplication.startToLogins before
 * onGetMsgCountSuccess gets the body. On error, the base callback's onError runs first, and then
 * the listener gets a network-error message.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.MsgInfo;
import com.torleria.forest.mvp.contract.GetMsgCountContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class GetMsgCountModel implements GetMsgCountContract.Model {
    @Override
    public void onGetMsgCount(final GetMsgCountContract.Listener listener, String uid) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("uid", uid);
        OkHttpHelper.postJson(UrlHelper.Main.getMsgCount, map, new OkHttpCallBack<MsgInfo>() {
            @Override
            public void onSuccess(Response<MsgInfo> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetMsgCountSuccess(response.body());
            }

            @Override
            public void onError(Response<MsgInfo> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
