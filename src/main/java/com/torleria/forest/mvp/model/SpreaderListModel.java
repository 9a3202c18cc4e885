/*
 * Fetches one page of a spreader list and reports it to the presenter through the contract
 * listener. The query is packed into a map and posted as JSON through OkHttpHelper. On success the
 * body's result field is first passed to MyApplication.startToLogins, and then the whole body goes
 * to the listener. On failure the listener gets a fixed network-error message instead.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.SpreaderList;
import com.torleria.forest.helper.StringHelper;
import com.torleria.forest.mvp.contract.SpreaderListContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class SpreaderListModel implements SpreaderListContract.Model {

    @Override
    public void onGetSpreaderList(final SpreaderListContract.Listener listener, String uid, String state, int nowPage, String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("state", state);
        params.put("nowPage", nowPage);
        // The phone filter is optional: a null or empty phone is left out of the request entirely
        // rather than sent as a blank value.
        if (StringHelper.isNotEmpty(phone)) {
            params.put("phone", phone);
        }

        OkHttpHelper.postJson(UrlHelper.Spread.spreaderList, params, new OkHttpCallBack<SpreaderList>() {
            @Override
            public void onSuccess(Response<SpreaderList> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetSpreaderListSuccess(response.body());
            }

            @Override
            public void onError(Response<SpreaderList> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
