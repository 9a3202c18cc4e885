/*
 * Submits an artisan-team registration to the addArtisan endpoint. It maps the method's
 * descriptive parameters onto the server's generic field names, then passes the BaseBean reply, or
 * a network-error text, to AddArtisanContract.Listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.AddArtisanContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class AddArtisanModel implements AddArtisanContract.Model {

    @Override
    public void onAddArtisan(final AddArtisanContract.Listener listener, String uid, String idCard, String teamName, String realName, String phone, String teamAddress, String workTime, String provinceCityTown, String lat, String lon, String teamType) {
        Map<String, Object> params = new HashMap<>(12);
        // status is always sent as the constant "1", and callers cannot change it.
        params.put("status", "1");
        // Parameter names do not match keys: uid becomes memberid, idCard content, teamName
        // number, realName name, teamAddress location, workTime remarks and provinceCityTown
        // address. Swapping any of these keys changes which server field each value fills.
        params.put("memberid", uid);
        params.put("content", idCard);
        params.put("number", teamName);
        params.put("name", realName);
        params.put("phone", phone);
        params.put("location", teamAddress);
        params.put("remarks", workTime);
        params.put("address", provinceCityTown);
        params.put("lat", lat);
        params.put("lon", lon);
        params.put("teamType", teamType);
        OkHttpHelper.postJson(UrlHelper.Artisan.addArtisan, params, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                // startToLogins sees the result before the listener is told of success.
                MyApplication.startToLogins(response.body().getResult());
                listener.onAddArtisanSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }

}
