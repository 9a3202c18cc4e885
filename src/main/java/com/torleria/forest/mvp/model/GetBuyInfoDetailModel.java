/*
 * Fetches one buying-info record by id via a JSON POST and hands the parsed BuyInfoDetailBean to
 * the listener, or a fixed error message when the request fails.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BuyInfoDetailBean;
import com.torleria.forest.mvp.contract.GetBuyInfoDetailContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class GetBuyInfoDetailModel implements GetBuyInfoDetailContract.Model {

    @Override
    public void onGetBuyInfoDetail(final GetBuyInfoDetailContract.Listener listener, String id) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("id", id);
        OkHttpHelper.postJson(UrlHelper.Product.getBuyingInfoById, map, new OkHttpCallBack<BuyInfoDetailBean>() {
            @Override
            public void onSuccess(Response<BuyInfoDetailBean> response) {
                // The result field is handed to MyApplication.startToLogins before the listener
                // runs; an exception there would skip the listener.
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetBuyInfoDetailSuccess(response.body());
            }

            @Override
            public void onError(Response<BuyInfoDetailBean> response) {
                // Calls the base handler before informing the listener.
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
