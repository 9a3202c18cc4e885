/*
 * Submits personal certification data (uid, phone and the card_zheng value) as a JSON post to the
 * person-certification endpoint. A successful BaseBean reply has its result code passed to
 * startToLogins and is then delivered through onPayAuthOrderSuccess. A failed request yields a
 * fixed error message through onLoadError.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.PersonAuthContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class PersonAuthModel implements PersonAuthContract.Model {

    @Override
    public void onPersonAuth(final PersonAuthContract.Listener listener, String uid, String phone, String cardZheng) {
        Map<String, Object> map = new HashMap<>(3);
        map.put("uid", uid);
        map.put("phone", phone);
        // The cardZheng parameter is sent under the snake_case key card_zheng, while uid and phone
        // keep their parameter names.
        map.put("card_zheng", cardZheng);
        OkHttpHelper.postJson(UrlHelper.Auth.personCertification, map, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onPayAuthOrderSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
