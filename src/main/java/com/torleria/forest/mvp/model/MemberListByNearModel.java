/*
 * Lists members near the caller. Two overloads build the request map: one with only a
 * province_city_town address, the other adding lat and lon. Both hand the map to getList, which
 * posts it to the nearby member list endpoint. The MemberListBean reply goes to the listener after
 * its result code is passed to MyApplication.startToLogins, and failed requests report a network
 * message.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.MemberListBean;
import com.torleria.forest.mvp.contract.MemberListByNearContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 附近成员Model
 */
public class MemberListByNearModel implements MemberListByNearContract.Model {
    @Override
    public void onGetMemberListByNear(MemberListByNearContract.Listener listener, String locationAddress) {
        Map<String, Object> map = new HashMap<>();
        // The address is sent even when empty, and this overload sends no coordinates.
        map.put("province_city_town", locationAddress);
        getList(listener, map);
    }

    @Override
    public void onGetMemberListByNear(MemberListByNearContract.Listener listener, String locationAddress, String latitude, String longitude) {
        Map<String, Object> map = new HashMap<>();
        map.put("province_city_town", locationAddress);
        // Coordinates travel as strings under lat and lon, the same keys the top-list request
        // uses.
        map.put("lat", latitude);
        map.put("lon", longitude);
        getList(listener, map);
    }

    /**
     * This is the shared sender for both overloads, so the callback handling lives in one place
     * whichever map was built.
     */
    private void getList(final MemberListByNearContract.Listener listener, Map<String, Object> map) {
        OkHttpHelper.postJson(UrlHelper.NearBy.getMemberListByNear, map, new OkHttpCallBack<MemberListBean>() {
            @Override
            public void onSuccess(Response<MemberListBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetMemberListByNearSuccess(response.body());
            }

            @Override
            public void onError(Response<MemberListBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
