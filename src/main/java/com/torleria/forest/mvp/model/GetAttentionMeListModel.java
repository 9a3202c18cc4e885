/*
 * Loads one page of the attention-me list for a user id and a name value via a JSON POST, and
 * returns the AttentionInfo body or a short fixed error message through the listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.AttentionInfo;
import com.torleria.forest.mvp.contract.GetAttentionMeListContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class GetAttentionMeListModel implements GetAttentionMeListContract.Model {
    @Override
    public void onGetAttentionMeList(final GetAttentionMeListContract.Listener listener, String uid, String name, int nowPage) {
        // Uses the same AttentionInfo type and the same uid, name and nowPage fields as the
        // attention-user list model; only the endpoint and the listener callback differ.
        Map<String, Object> map = new HashMap<>(3);
        map.put("uid", uid);
        map.put("name", name);
        map.put("nowPage", nowPage);
        OkHttpHelper.postJson(UrlHelper.Mine.getAttentionMeList, map, new OkHttpCallBack<AttentionInfo>() {
            @Override
            public void onSuccess(Response<AttentionInfo> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetAttentionMeListSuccess(response.body());
            }

            @Override
            public void onError(Response<AttentionInfo> response) {
                // Base error handling runs first, then the listener gets the message.
                super.onError(response);
                listener.onLoadError("网络异常");
            }
        });
    }
}
