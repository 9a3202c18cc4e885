/*
 * Fetches the list of hot search words for a uid from the search endpoint. The HotWorldListBean
 * reply goes to the listener after its result code is given to MyApplication.startToLogins. On a
 * transport failure, the base error handler runs first and the listener then gets a network error
 * message.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.HotWorldListBean;
import com.torleria.forest.mvp.contract.HotWorldListContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 获取热词列表Model
 */
public class HotWorldListModel implements HotWorldListContract.Model {
    @Override
    public void onGetHotWorldList(final HotWorldListContract.Listener listener, String uid) {
        Map<String, Object> map = new HashMap<>(1);
        // The uid is always put in, even when empty, unlike the models here that skip blank
        // fields.
        map.put("uid", uid);
        OkHttpHelper.postJson(UrlHelper.Search.getHotWordList, map, new OkHttpCallBack<HotWorldListBean>() {
            @Override
            public void onSuccess(Response<HotWorldListBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetHotWorldListSuccess(response.body());
            }

            @Override
            public void onError(Response<HotWorldListBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
