/*
 * Loads one page of the live shopping-bag list for a merchant and a user via a JSON POST and
 * returns the LiveShopBagBean body or a fixed error message through the listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.LiveShopBagBean;
import com.torleria.forest.mvp.contract.GetLiveShopBagContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class GetLiveShopBagModel implements GetLiveShopBagContract.Model {
    @Override
    public void onGetLiveShopBag(final GetLiveShopBagContract.Listener listener, String merchantId, String uid, int nowPage) {
        // merchantId and uid are both sent as given, with nowPage as an int; neither id is checked
        // here.
        Map<String, Object> map = new HashMap<>(3);
        map.put("merchantId", merchantId);
        map.put("uid", uid);
        map.put("nowPage", nowPage);
        OkHttpHelper.postJson(UrlHelper.Live.getShoppingBagList, map, new OkHttpCallBack<LiveShopBagBean>() {
            @Override
            public void onSuccess(Response<LiveShopBagBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                // The listener gets the page only after startToLogins has received the result.
                listener.onGetLiveShopBagSuccess(response.body());
            }

            @Override
            public void onError(Response<LiveShopBagBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
