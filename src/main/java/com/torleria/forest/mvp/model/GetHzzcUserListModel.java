/*
 * Loads one page of a single user's Hzzc entries by uid through a JSON POST, sharing the HzzcInfo
 * response type with the coordinate-based Hzzc list, and reports the body or a fixed error message
 * to the listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.HzzcInfo;
import com.torleria.forest.mvp.contract.GetHzzcUserListContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class GetHzzcUserListModel implements GetHzzcUserListContract.Model {
    @Override
    public void onGetUserHzzcList(final GetHzzcUserListContract.Listener listener, String uid, int nowPage) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("uid", uid);
        map.put("nowPage", nowPage);
        OkHttpHelper.postJson(UrlHelper.Car.getUserHzzcList, map, new OkHttpCallBack<HzzcInfo>() {
            @Override
            public void onSuccess(Response<HzzcInfo> response) {
                // The result goes to startToLogins first; the listener's onGetUserHzzcSuccess
                // follows.
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetUserHzzcSuccess(response.body());
            }

            @Override
            public void onError(Response<HzzcInfo> response) {
                // Base error handling runs before the listener message.
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
