/*
 * Fetches a promoter's details for a uid by posting it as JSON to the spread detail endpoint and
 * relaying the result to a contract listener. On success, the SpreaderInfo body's result code goes
 * to MyApplication.startToLogins, and then the body goes to the listener. A failed request runs
 * the base error handling and reports a fixed retry-later message.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.SpreaderInfo;
import com.torleria.forest.mvp.contract.GetSpreaderDetailContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 根据UID获取推广员详情Model
 */
public class GetSpreaderDetailModel implements GetSpreaderDetailContract.Model {
    @Override
    public void onGetSpreaderDetail(final GetSpreaderDetailContract.Listener listener, String uid) {
        // The uid is the only key this endpoint receives, and it is sent even when empty.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);

        OkHttpHelper.postJson(UrlHelper.Spread.getSpreaderDetail, map, new OkHttpCallBack<SpreaderInfo>() {
            @Override
            public void onSuccess(Response<SpreaderInfo> response) {
                // The result code is handed over before the listener is notified, so that call
                // always runs ahead of the success callback.
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetSpreaderDetailSuccess(response.body());
            }

            @Override
            public void onError(Response<SpreaderInfo> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
