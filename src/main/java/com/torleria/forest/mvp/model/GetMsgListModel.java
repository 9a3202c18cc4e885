/*
 * Fetches pages of a user's message list, optionally filtered by type, through two overloads that
 * differ only in the request map they build. Both funnel into initMapToGetData, which owns the
 * endpoint and reply handling, so a change there affects both.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.MsgListBean;
import com.torleria.forest.mvp.contract.GetMsgListContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class GetMsgListModel implements GetMsgListContract.Model {
    @Override
    public void onGetMsgList(final GetMsgListContract.Listener listener, String uid, String nowPage) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("uid", uid);
        // nowPage arrives as a String and is sent as one, unlike the models that send an int page
        // number.
        map.put("nowPage", nowPage);

        initMapToGetData(listener, map);
    }

    /**
     * Posts the map to the message list endpoint. Only this method's listener parameter is
     * captured by the callback, so the public overloads need not declare theirs final.
     */
    private void initMapToGetData(final GetMsgListContract.Listener listener, Map<String, Object> map) {
        OkHttpHelper.postJson(UrlHelper.Main.getMsgList, map, new OkHttpCallBack<MsgListBean>() {
            @Override
            public void onSuccess(Response<MsgListBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetMsgListSuccess(response.body());
            }

            @Override
            public void onError(Response<MsgListBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }

    @Override
    public void onGetMsgList(GetMsgListContract.Listener listener, String uid, String nowPage, String type) {
        Map<String, Object> map = new HashMap<>(3);
        map.put("uid", uid);
        map.put("type", type);
        map.put("nowPage", nowPage);

        initMapToGetData(listener, map);
    }
}
