/*
 * Loads pages of the user's own products through two overloads that differ only in whether a name
 * filter is sent. Both delegate to one private method, so the endpoint and reply handling live in
 * one place. The position is not taken from the caller; it is read from MyApplication.mLon and
 * mLat when the map is built.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.ProductListBean;
import com.torleria.forest.mvp.contract.GetMineProductContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class GetMineProductModel implements GetMineProductContract.Model {
    @Override
    public void onGetMineProduct(final GetMineProductContract.Listener listener, String uid, int nowPage) {
        Map<String, Object> map = new HashMap<>(4);
        map.put("uid", uid);
        map.put("nowPage", nowPage);
        // Read at call time, so the request carries whatever position the application last stored.
        map.put("lon", MyApplication.mLon);
        map.put("lat", MyApplication.mLat);

        onGetProduct(listener, map);
    }

    @Override
    public void onGetMineProduct(final GetMineProductContract.Listener listener, String uid, String name, int nowPage) {
        Map<String, Object> map = new HashMap<>(5);
        map.put("uid", uid);
        map.put("name", name);
        map.put("lon", MyApplication.mLon);
        map.put("lat", MyApplication.mLat);
        map.put("nowPage", nowPage);
        onGetProduct(listener, map);
    }

    /**
     * Shared sender: posts the prepared map to the product list endpoint and forwards the result
     * field to MyApplication.startToLogins. It then hands the body to onGetMineProductSuccess.
     */
    private void onGetProduct(final GetMineProductContract.Listener listener, Map<String, Object> map) {
        OkHttpHelper.postJson(UrlHelper.Product.getMyProductList, map, new OkHttpCallBack<ProductListBean>() {
            @Override
            public void onSuccess(Response<ProductListBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetMineProductSuccess(response.body());
            }

            @Override
            public void onError(Response<ProductListBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });

    }
}
