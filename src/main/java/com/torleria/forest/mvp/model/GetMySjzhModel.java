/*
 * Fetches one page of the user's own Sjzh entries, posting uid and an int page number as JSON to
 * the car endpoints. The reply uses the same TransInfo type as GetSjzhListModel. Success hands the
 * result field to MyApplication.startToLogins and then the body to onGetMySjzhListSuccess. Failure
 * runs the base error handling and then reports a fixed network-error message.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.TransInfo;
import com.torleria.forest.mvp.contract.GetMySjzhContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class GetMySjzhModel implements GetMySjzhContract.Model {

    @Override
    public void onGetMySjzhList(final GetMySjzhContract.Listener listener, String uid, int nowPage) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("uid", uid);
        map.put("nowPage", nowPage);

        OkHttpHelper.postJson(UrlHelper.Car.getMySjzhList, map, new OkHttpCallBack<TransInfo>() {
            @Override
            public void onSuccess(Response<TransInfo> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetMySjzhListSuccess(response.body());
            }

            @Override
            public void onError(Response<TransInfo> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
