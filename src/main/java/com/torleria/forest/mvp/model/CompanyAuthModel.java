/*
 * Submits an enterprise certification request: the user id, two document strings and a fixed type
 * value are posted to the qiyeCertification endpoint. The BaseBean reply reaches
 * onCompanyAuthSuccess after MyApplication.startToLogins has been given its result field. Failures
 * produce the shared network-error message through onLoadError.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.CompanyAuthContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class CompanyAuthModel implements CompanyAuthContract.Model {
    @Override
    public void onCompanyAuth(CompanyAuthContract.Listener listener, String uid, String cardZhengLisence, String license) {
        Map<String, Object> param = new HashMap<>(4);
        param.put("uid", uid);
        // type is always the string "1" here; callers have no way to set it through this method.
        param.put("type", "1");
        // The key spelling card_zheng_lisence must match the server exactly; only the parameter
        // name is local.
        param.put("card_zheng_lisence", cardZhengLisence);
        param.put("license", license);
        OkHttpHelper.postJson(UrlHelper.Auth.qiyeCertification, param, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onCompanyAuthSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
