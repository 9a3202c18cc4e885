/*
 * Updates parts of a user's profile, such as nickname, content text, avatar icon, phone with
 * verification code, or location. Each public overload builds a map holding uid plus only the
 * fields it changes. Each one hands that map to the private onEditUserInfo(listener, map), which
 * posts it as JSON to UrlHelper.UserLogin.editUserInfo. Because all updates share one endpoint and
 * one callback, the server tells them apart only by which keys are present. Success always reaches
 * the listener's onEditUserInfoSuccess, after the result code has gone to
 * MyApplication.startToLogins.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.EditUserInfoContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class EditUserInfoModel implements EditUserInfoContract.Model {
    @Override
    public void onEditUserInfoNickname(EditUserInfoContract.Listener listener, String uid, String nickname) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("uid", uid);
        map.put("nickname", nickname);
        onEditUserInfo(listener, map);
    }

    @Override
    public void onEditUserInfoContent(EditUserInfoContract.Listener listener, String uid, String content) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("uid", uid);
        map.put("content", content);
        onEditUserInfo(listener, map);
    }

    @Override
    public void onEditUserInfoAvatar(EditUserInfoContract.Listener listener, String uid, String icon) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("uid", uid);
        map.put("icon", icon);
        onEditUserInfo(listener, map);
    }

    @Override
    public void onEditUserInfoPhone(EditUserInfoContract.Listener listener, String uid, String phone, String code) {
        Map<String, Object> map = new HashMap<>(3);
        map.put("uid", uid);
        map.put("phone", phone);
        map.put("code", code);
        onEditUserInfo(listener, map);
    }

    @Override
    public void onEditUserInfo(EditUserInfoContract.Listener listener, String uid, String lat, String lon, String province_city_town, String address) {
        Map<String, Object> map = new HashMap<>(3);
        map.put("uid", uid);
        map.put("lat", lat);
        map.put("lon", lon);
        map.put("province_city_town", province_city_town);
        map.put("address", address);
        onEditUserInfo(listener, map);
    }

    /**
     * This is the only place the request is sent; every public overload ends here. Changing the
     * URL or the callback here affects all of the profile updates at once.
     */
    private void onEditUserInfo(final EditUserInfoContract.Listener listener, Map<String, Object> map) {
        OkHttpHelper.postJson(UrlHelper.UserLogin.editUserInfo, map, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onEditUserInfoSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                // Every update type reports the same fixed update-failure message, so the listener
                // cannot tell which field failed from this text.
                listener.onLoadError("更新失败，请稍后重试");

            }
        });
    }
}
