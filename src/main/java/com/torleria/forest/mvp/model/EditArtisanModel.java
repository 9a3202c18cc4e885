/*
 * Posts thirteen artisan fields to the editArtisan endpoint and forwards the BaseBean reply.
 * Unlike the other models, no uid is sent; the record is addressed by id and memberid. On success
 * the result field goes to MyApplication.startToLogins, then onEditArtisanSuccess gets the body.
 * On failure the base callback's onError runs and then onLoadError receives a fixed network-error
 * message.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.EditArtisanContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc: 匠人信息修改model处理类
 */
public class EditArtisanModel implements EditArtisanContract.Model {
    @Override
    public void onEditArtisan(EditArtisanContract.Listener listener, String id, String memberid, String content, String number, String name, String phone, String location, String remarks, String address, String lat, String lon, String teamType, String status) {
        Map<String, Object> param = new HashMap<>(13);
        param.put("id", id);
        // Insertion order has no effect: HashMap iteration does not follow the order of put calls,
        // so placing status second does not place it second in the serialized body.
        param.put("status", status);
        param.put("memberid", memberid);
        param.put("content", content);
        param.put("number", number);
        param.put("name", name);
        param.put("phone", phone);
        param.put("location", location);
        param.put("remarks", remarks);
        param.put("address", address);
        // lat and lon are plain strings passed through unchanged; no parsing or range check
        // happens before sending.
        param.put("lat", lat);
        param.put("lon", lon);
        // teamType keeps camelCase on the wire, unlike the snake_case keys used by some other
        // models, so key style must be matched per endpoint.
        param.put("teamType", teamType);

        OkHttpHelper.postJson(UrlHelper.Artisan.editArtisan, param, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onEditArtisanSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
