/*
 * Fetches one page of buying requests filtered by name from Product.getBuyingList. It delivers the
 * parsed AskBuyListBean, or a network-error text, to AskBuyContract.Listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.AskBuyListBean;
import com.torleria.forest.mvp.contract.AskBuyContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class AskBuyModel implements AskBuyContract.Model {

    @Override
    public void onAskBuy(final AskBuyContract.Listener listener, String name, int nowPage) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("name", name);
        // nowPage is put as an int, so it is boxed and goes into the JSON as a number, while name
        // stays a string.
        params.put("nowPage", nowPage);
        // The page size is fixed at 20 and cannot be set by the caller, so every page requested
        // asks for 20 entries.
        params.put("pageCount", 20);
        OkHttpHelper.postJson(UrlHelper.Product.getBuyingList, params, new OkHttpCallBack<AskBuyListBean>() {
            @Override
            public void onSuccess(Response<AskBuyListBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onAskBuySuccess(response.body());
            }

            @Override
            public void onError(Response<AskBuyListBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }

}
