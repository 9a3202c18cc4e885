/*
 * Requests one page of the labour list by keyword and sort type, with coordinates, via a JSON POST
 * and forwards the LabourInfo body or a fixed error message to the listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.LabourInfo;
import com.torleria.forest.mvp.contract.GetLabourListContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class GetLabourListModel implements GetLabourListContract.Model {
    @Override
    public void onGetLabourList(final GetLabourListContract.Listener listener, String keyword, String sortType, String lat, String lon, int nowPage) {
        // The body has the same six fields as the artisan list request, but this method's
        // parameter order differs, with sortType before lat and lon, so callers must pass
        // arguments in this order.
        Map<String, Object> map = new HashMap<>(4);
        map.put("keyword", keyword);
        map.put("sortType", sortType);
        // type is always the string "0"; callers cannot set it.
        map.put("type", "0");
        map.put("lat", lat);
        map.put("lon", lon);
        map.put("nowPage", nowPage);
        OkHttpHelper.postJson(UrlHelper.Labour.getLabourList, map, new OkHttpCallBack<LabourInfo>() {
            @Override
            public void onSuccess(Response<LabourInfo> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetLabourListSuccess(response.body());
            }

            @Override
            public void onError(Response<LabourInfo> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
