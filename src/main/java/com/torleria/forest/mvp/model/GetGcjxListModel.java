/*
 * Loads one page of a user's Gcjx entries from the Car endpoint group with a JSON POST and returns
 * the GcjxInfo body or a fixed error message via the listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.GcjxInfo;
import com.torleria.forest.mvp.contract.GetGcjxListContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class GetGcjxListModel implements GetGcjxListContract.Model {
    @Override
    public void onGetGcjxList(final GetGcjxListContract.Listener listener, String uid, int nowPage) {
        // Two fields, uid and nowPage, make up the body; nowPage is sent as an int, not a string.
        Map<String, Object> map = new HashMap<>(2);
        map.put("uid", uid);
        map.put("nowPage", nowPage);
        OkHttpHelper.postJson(UrlHelper.Car.getUserGcjxList, map, new OkHttpCallBack<GcjxInfo>() {
            @Override
            public void onSuccess(Response<GcjxInfo> response) {
                // startToLogins runs on the result before the listener is called.
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetGcjxListSuccess(response.body());
            }

            @Override
            public void onError(Response<GcjxInfo> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
