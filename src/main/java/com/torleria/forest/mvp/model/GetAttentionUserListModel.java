/*
 * Loads one page of the attention-user list for a user id and name via a JSON POST to the Mine
 * endpoint group, passing the AttentionInfo body or a fixed error message to the listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.AttentionInfo;
import com.torleria.forest.mvp.contract.GetAttentionUserListContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class GetAttentionUserListModel implements GetAttentionUserListContract.Model {
    @Override
    public void onGetAttentionUserList(final GetAttentionUserListContract.Listener listener, String uid, String name, int nowPage) {
        // uid and name are sent as given, with nowPage as a number; no range check is done here,
        // so any page value reaches the request unchanged.
        Map<String, Object> map = new HashMap<>(3);
        map.put("uid", uid);
        map.put("name", name);
        map.put("nowPage", nowPage);
        OkHttpHelper.postJson(UrlHelper.Mine.getAttentionUserList, map, new OkHttpCallBack<AttentionInfo>() {
            @Override
            public void onSuccess(Response<AttentionInfo> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetAttentionUserSuccess(response.body());
            }

            @Override
            public void onError(Response<AttentionInfo> response) {
                super.onError(response);
                listener.onLoadError("网络异常");
            }
        });
    }
}
