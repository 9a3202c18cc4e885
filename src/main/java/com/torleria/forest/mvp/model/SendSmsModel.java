/*
 * Requests an SMS for a phone number. Only the number is posted as JSON to UserLogin.sendSms, and
 * the BaseBean reply, or a fixed error string, reaches the listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.SendSmsContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class SendSmsModel implements SendSmsContract.Model {

    @Override
    public void onSendSms(final SendSmsContract.Listener listener, String phone) {
        Map<String, Object> params = new HashMap<>(1);
        // The phone value is not checked here; HashMap accepts null, so a null or empty number is
        // sent as given.
        params.put("phone", phone);
        OkHttpHelper.postJson(UrlHelper.UserLogin.sendSms, params, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                // startToLogins runs on the result value before the listener, just as in the other
                // models.
                MyApplication.startToLogins(response.body().getResult());
                listener.onSendSmsSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                // The listener gets only this fixed message on failure.
                listener.onLoadError("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            }
        });
    }
}
