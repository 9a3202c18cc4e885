/*
 * Loads home screen data by posting uid and a province_city_town location, each only when it is
 * non-empty. The HomeDataBean reply goes to the listener after its result code is given to
 * MyApplication.startToLogins. Request failures surface as a fixed network message.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.HomeDataBean;
import com.torleria.forest.helper.StringHelper;
import com.torleria.forest.mvp.contract.HomeDataContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 首页数据Model
 */
public class HomeDataModel implements HomeDataContract.Model {
    @Override
    public void onGetHomeData(final HomeDataContract.Listener listener, String uid, String locationAddress) {
        Map<String, Object> map = new HashMap<>();
        // Blank fields are left out rather than sent empty; for example, uid "" with a non-empty
        // address sends only province_city_town, and with both blank the body is an empty map.
        if (!StringHelper.isEmpty(uid)) {
            map.put("uid", uid);
        }
        if (!StringHelper.isEmpty(locationAddress)) {
            map.put("province_city_town", locationAddress);
        }
        OkHttpHelper.postJson(UrlHelper.Main.index, map, new OkHttpCallBack<HomeDataBean>() {
            @Override
            public void onSuccess(Response<HomeDataBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetHomeDataSuccess(response.body());
            }

            @Override
            public void onError(Response<HomeDataBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
