/*
 * Registers a labour team with the Labour.addLaowu endpoint. The method's named parameters are
 * remapped onto generic server keys, and the BaseBean reply or a network-error text goes to
 * AddLabourContract.Listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.AddLabourContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class AddLabourModel implements AddLabourContract.Model {

    @Override
    public void onAddLabour(final AddLabourContract.Listener listener, String memberId, String realName, String phone, String captain, String idCard, String workTime, String workArea, String provinceCityTown, String lat, String lon) {
        Map<String, Object> params = new HashMap<>(11);
        // Mapping from parameter to key: memberId to memberid, realName to name, captain to
        // number, idCard to content, workTime to remarks, workArea to location and
        // provinceCityTown to address. The server reads each value by its key.
        params.put("memberid", memberId);
        params.put("name", realName);
        params.put("phone", phone);
        params.put("number", captain);
        params.put("content", idCard);
        params.put("remarks", workTime);
        params.put("location", workArea);
        params.put("address", provinceCityTown);
        // status is fixed at "1" whatever the input, the same as in the artisan request.
        params.put("status", "1");
        params.put("lat", lat);
        params.put("lon", lon);
        OkHttpHelper.postJson(UrlHelper.Labour.addLaowu, params, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                // The result passes through startToLogins first, and only then does the listener
                // receive the body.
                MyApplication.startToLogins(response.body().getResult());
                listener.onAddLabourSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }

}
