/*
 * Sends a live-stream gift by posting the sender uid, the receiving member_id and a number to the
 * gift endpoint. The BaseBean reply goes to the listener after its result code is passed to
 * MyApplication.startToLogins. A failed request runs the base error handling and then reports a
 * fixed network message.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.GiftContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 直播礼物Model
 */
public class GiftModel implements GiftContract.Model {
    @Override
    public void onSendGift(final GiftContract.Listener listener, String uid, String memberId, String number) {
        // All three values go into the body as strings; number is not parsed or range-checked
        // here.
        Map<String, Object> map = new HashMap<>(3);
        map.put("uid", uid);
        map.put("member_id", memberId);
        map.put("number", number);

        String s = "123456";

        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
        }

        OkHttpHelper.postJson(UrlHelper.Live.gift, map, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onSendGiftSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
