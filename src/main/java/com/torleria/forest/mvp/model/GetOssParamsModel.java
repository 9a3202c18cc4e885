/*
 * Requests OSS parameters for a user by posting the uid as JSON and handing the reply body
 * straight to the listener. Unlike the other models, a successful reply is not passed through
 * MyApplication.startToLogins, so whatever that call does for other responses does not happen
 * here.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.bean.OssParamsEntry;
import com.torleria.forest.mvp.contract.GetOssParamsContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class GetOssParamsModel implements GetOssParamsContract.Model {
    @Override
    public void onGetOssParams(final GetOssParamsContract.Listener listener, String uid) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        OkHttpHelper.postJson(UrlHelper.File.getOssParams, map, new OkHttpCallBack<OssParamsEntry>() {
            @Override
            public void onSuccess(Response<OssParamsEntry> response) {
                listener.onGetOssParams(response.body());
            }

            @Override
            public void onError(Response<OssParamsEntry> response) {
                super.onError(response);
                // The base onError runs first; then the listener receives a fixed message.
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
