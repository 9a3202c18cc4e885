/*
 * Records a view of a video on the server. The video id is wrapped in a one-entry map and posted
 * as JSON through OkHttpHelper. The outcome reaches the contract listener later, through a
 * callback.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.SaveBrowseNumberContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class SaveBrowseNumberModel implements SaveBrowseNumberContract.Model {

    @Override
    public void onSaveBrowseNumber(final SaveBrowseNumberContract.Listener listener, String videoId) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("videoId", videoId);
        OkHttpHelper.postJson(UrlHelper.Main.saveBrowernumber, params, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                // The result value is passed to MyApplication.startToLogins before the listener
                // receives the body, so that call runs before any listener handling.
                MyApplication.startToLogins(response.body().getResult());
                listener.onSaveBrowseNumberSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                // The listener gets only this fixed message string, not the failed response.
                listener.onLoadError("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            }
        });
    }
}
