/*
 * Edits an existing buying request by posting owner uid, record id, title, end date, remarks,
 * address and state to the editBuying endpoint in the Create URL group. On success the BaseBean
 * reply's result field passes to MyApplication.startToLogins before onEditAskBuySuccess gets the
 * body. Failures run the base callback's onError, then report a fixed message.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.EditAskBuyContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class EditAskBuyModel implements EditAskBuyContract.Model {
    @Override
    public void onEditAskBuy(EditAskBuyContract.Listener listener, String uid, String id, String title, String endDate, String remarks, String address, String state) {
        Map<String, Object> param = new HashMap<>(7);
        param.put("uid", uid);
        param.put("id", id);
        param.put("title", title);
        // The key is end_date, not endDate; the date string is sent exactly as the caller
        // formatted it.
        param.put("end_date", endDate);
        param.put("remarks", remarks);
        param.put("address", address);
        // state is sent as the caller's string, with no mapping or check in this model.
        param.put("state", state);
        OkHttpHelper.postJson(UrlHelper.Create.editBuying, param, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onEditAskBuySuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
