/*
 * Publishes a product listing. The title, SKU list, icon, images, description, location, video,
 * delivery settings, address and type are collected into one map and posted as JSON to
 * Create.saveProduct. The BaseBean reply, or a fixed error string, is passed to the listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.bean.SkuListBean;
import com.torleria.forest.mvp.contract.SaveProductContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaveProductModel implements SaveProductContract.Model {

    @Override
    public void onSaveProduct(final SaveProductContract.Listener listener, String uid, String title,
                              List<SkuListBean> skuList, String icon, String images, String content,
                              String provinceCityTown, String lon, String lat, String video, int sendtype,
                              String sendmoney, String address, int type) {
        // The 13 is only a starting capacity: fourteen keys are put below, and the HashMap grows
        // to hold them.
        Map<String, Object> params = new HashMap<>(13);
        params.put("uid", uid);
        params.put("title", title);
        // The SKU list goes in as one nested value under skuList, not as separate entries.
        params.put("skuList", skuList);
        params.put("icon", icon);
        params.put("images", images);
        params.put("content", content);
        params.put("province_city_town", provinceCityTown);
        params.put("lon", lon);
        params.put("lat", lat);
        params.put("video", video);
        // sendtype and type are ints that are autoboxed to Integer, which makes them the only
        // numeric values in this map; sendmoney stays a String.
        params.put("sendtype", sendtype);
        params.put("sendmoney", sendmoney);
        params.put("address", address);
        params.put("type", type);
        OkHttpHelper.postJson(UrlHelper.Create.saveProduct, params, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                // startToLogins receives the result value before the listener is given the body.
                MyApplication.startToLogins(response.body().getResult());
                listener.onSaveProductSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                // The listener gets a fixed message string instead of the failed response.
                listener.onLoadError("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            }
        });
    }
}
