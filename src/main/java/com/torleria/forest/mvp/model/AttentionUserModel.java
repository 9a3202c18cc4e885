/*
 * Sends a follow request for another member to Main.attentionUser. Two public overloads, one with
 * a referee id and one without, both lead into one private method that builds the map. Request
 * building and callback handling therefore live in one place, and the reply or a network-error
 * text goes to AttentionUserContract.Listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.helper.StringHelper;
import com.torleria.forest.mvp.contract.AttentionUserContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class AttentionUserModel implements AttentionUserContract.Model {

    @Override
    public void onAttentionUser(final AttentionUserContract.Listener listener, String uid, String memberId, String refereeId) {
        onAttention(listener, uid, memberId, refereeId);
    }

    /**
     * Passes "" as refereeId, and the StringHelper.isEmpty check below then decides whether
     * nickname is sent.
     */
    @Override
    public void onAttentionUser(final AttentionUserContract.Listener listener, String uid, String memberId) {
        onAttention(listener, uid, memberId, "");
    }

    /**
     * Shared by both overloads. listener must be non-null, since both callbacks call it directly.
     */
    private void onAttention(final AttentionUserContract.Listener listener, String uid, String memberId, String refereeId) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("member_id", memberId);
        // refereeId is sent under the key nickname, but only when StringHelper.isEmpty reports it
        // non-empty. Otherwise the request carries just uid and member_id.
        if (!StringHelper.isEmpty(refereeId)) {
            params.put("nickname", refereeId);
        }
        OkHttpHelper.postJson(UrlHelper.Main.attentionUser, params, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onAttentionUserSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }

}
