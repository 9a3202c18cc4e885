/*
 * Fetches one labour record by id, with the caller's latitude and longitude, via a JSON POST to
 * the Labour endpoint group and passes the LabourDetailInfo body or a fixed error message to the
 * listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.LabourDetailInfo;
import com.torleria.forest.mvp.contract.GetLabourDetailContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class GetLabourDetailModel implements GetLabourDetailContract.Model {

    @Override
    public void onGetLabourDetail(final GetLabourDetailContract.Listener listener, String id, String lat, String lon) {
        // The id and both coordinates go in as the caller's strings, with no parsing or check
        // here.
        Map<String, Object> map = new HashMap<>(3);
        map.put("id", id);
        map.put("lat", lat);
        map.put("lon", lon);
        OkHttpHelper.postJson(UrlHelper.Labour.getLaowuById, map, new OkHttpCallBack<LabourDetailInfo>() {
            @Override
            public void onSuccess(Response<LabourDetailInfo> response) {
                // startToLogins receives the result before the listener does.
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetLabourDetailSuccess(response.body());
            }

            @Override
            public void onError(Response<LabourDetailInfo> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
