/*
 * Posts uid, id and state to the abortBuying endpoint as JSON. It hands the server's BaseBean
 * reply to AbortAskBuyContract.Listener, or gives it a fixed network-error message when the call
 * fails.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.AbortAskBuyContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class AbortAskBuyModel implements AbortAskBuyContract.Model {
    @Override
    public void onAbortAskBuy(final AbortAskBuyContract.Listener listener, String uid, String id, String state) {
        // The three keys are sent exactly as given. state is a string the caller chooses, and
        // nothing here checks it.
        Map<String, Object> params = new HashMap<>(3);
        params.put("uid", uid);
        params.put("id", id);
        params.put("state", state);
        OkHttpHelper.postJson(UrlHelper.Create.abortBuying, params, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                // The result goes to MyApplication.startToLogins before the listener runs, so that
                // call sees each successful reply first.
                MyApplication.startToLogins(response.body().getResult());
                listener.onAbortAskBuySuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }

}
