/*
 * Fetches the refund list by posting an empty JSON body, with no uid or page number. The result
 * field of a reply goes to MyApplication.startToLogins before onGetRefundListSuccess receives the
 * body. A failure runs the base error handling before reporting a fixed network-error message.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.RefundList;
import com.torleria.forest.mvp.contract.GetRefundListContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;

public class GetRefundListModel implements GetRefundListContract.Model {
    @Override
    public void onGetRefundList(final GetRefundListContract.Listener listener) {
        // Declared as HashMap rather than Map; it is still a Map, like the bodies the other models
        // pass to postJson.
        HashMap<String, Object> map = new HashMap<>();
        OkHttpHelper.postJson(UrlHelper.Order.getRefundList, map, new OkHttpCallBack<RefundList>() {
            @Override
            public void onSuccess(Response<RefundList> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetRefundListSuccess(response.body());
            }

            @Override
            public void onError(Response<RefundList> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
