/*
 * Loads one product's details for a user at a position, posting id, uid, lon and lat as JSON. The
 * position comes from the caller here, unlike GetMineProductModel, which reads the stored
 * application position. Success hands the result field to MyApplication.startToLogins and then the
 * body to onGetProductDetailSuccess.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.ProductDetailBean;
import com.torleria.forest.mvp.contract.GetProductDetailContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class GetProductDetailModel implements GetProductDetailContract.Model {
    @Override
    public void onGetProductById(final GetProductDetailContract.Listener listener, String id, String uid, String lon, String lat) {
        Map<String, Object> map = new HashMap<>(4);
        map.put("id", id);
        map.put("uid", uid);
        map.put("lon", lon);
        map.put("lat", lat);
        OkHttpHelper.postJson(UrlHelper.Product.getProductById, map, new OkHttpCallBack<ProductDetailBean>() {
            @Override
            public void onSuccess(Response<ProductDetailBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetProductDetailSuccess(response.body());
            }

            @Override
            public void onError(Response<ProductDetailBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
