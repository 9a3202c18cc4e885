/*
 * Posts the user id to the free-number endpoint in the Main group and passes back the plain
 * BaseBean body, with no dedicated payload type, or a fixed error message through the listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.GetFreeNumberContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class GetFreeNumberModel implements GetFreeNumberContract.Model {
    @Override
    public void onGetFreeNumber(final GetFreeNumberContract.Listener listener, String uid) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("uid", uid);
        OkHttpHelper.postJson(UrlHelper.Main.getFreeNumber, map, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                // The result is passed to MyApplication.startToLogins first; only after that
                // returns does the listener get the body.
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetFreeNumber(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                // Base error handling precedes the listener message.
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
