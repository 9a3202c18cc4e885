/*
 * Fetches the labour listings owned by one member near a position, posting uid, a fixed type of
 * "1", lat and lon as JSON. Success passes the body's result to MyApplication.startToLogins and
 * then the body to the listener. Failure reports a shorter network-error message than the sibling
 * models use.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.LabourInfo;
import com.torleria.forest.mvp.contract.GetMineLabourContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class GetMineLabourModel implements GetMineLabourContract.Model {
    @Override
    public void onGetMineLabour(final GetMineLabourContract.Listener listener, String uid, String lat, String lon) {
        Map<String, Object> map = new HashMap<>(3);
        // Sent as memberid, matching the artisan list request rather than the uid key used by most
        // other requests here.
        map.put("memberid", uid);
        map.put("type", "1");
        map.put("lat", lat);
        map.put("lon", lon);
        OkHttpHelper.postJson(UrlHelper.Labour.mylist, map, new OkHttpCallBack<LabourInfo>() {
            @Override
            public void onSuccess(Response<LabourInfo> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetMineLabourSuccess(response.body());
            }

            @Override
            public void onError(Response<LabourInfo> response) {
                super.onError(response);
                listener.onLoadError("网络异常");
            }
        });
    }
}
