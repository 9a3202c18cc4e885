/*
 * Fetches the gift list for a user id from the Live endpoint group by JSON POST and hands the
 * GiftListBean body or a fixed error message to the listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.GiftListBean;
import com.torleria.forest.mvp.contract.GetGiftListContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class GetGiftListModel implements GetGiftListContract.Model {
    @Override
    public void onGetGiftList(final GetGiftListContract.Listener listener, String uid) {
        // Only uid is sent; no page number goes in the body.
        Map<String, Object> map = new HashMap<>(1);
        map.put("uid", uid);
        OkHttpHelper.postJson(UrlHelper.Live.getGiftList, map, new OkHttpCallBack<GiftListBean>() {
            @Override
            public void onSuccess(Response<GiftListBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                // The listener sees the body only after startToLogins has received the result.
                listener.onGetGiftListSuccess(response.body());
            }

            @Override
            public void onError(Response<GiftListBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
