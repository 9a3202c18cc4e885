/*
 * Submits an edited product identified by id. It carries a title, SKU list, icon, images, content,
 * region and address text, coordinates, video, delivery type and delivery fee, and a product type.
 * These are posted as JSON to UrlHelper.Create.editProduct. On success the result code goes to
 * MyApplication.startToLogins before the listener's onEditProductSuccess gets the BaseBean. A
 * failed request reports a fixed network-error message.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.bean.SkuListBean;
import com.torleria.forest.mvp.contract.EditProductContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditProductModel implements EditProductContract.Model {
    @Override
    public void onEditProduct(final EditProductContract.Listener listener, String memberid, String id, String title, List<SkuListBean> skuList, String icon, String images,
                              String content, String province_city_town, String lon, String lat, String video, int sendtype, String sendmoney, String address, int type) {
        Map<String, Object> map = new HashMap<>(13);
        // The memberid argument is sent under the key uid, so callers pass the member identifier
        // while the server reads it as uid.
        map.put("uid", memberid);
        map.put("id", id);
        map.put("title", title);
        // skuList is stored as the List object itself, and sendtype and type are stored as boxed
        // Integers rather than strings. Their JSON form therefore depends on how
        // OkHttpHelper.postJson serializes the map's values.
        map.put("skuList", skuList);
        map.put("icon", icon);
        map.put("images", images);
        map.put("content", content);
        map.put("province_city_town", province_city_town);
        map.put("lon", lon);
        map.put("lat", lat);
        map.put("video", video);
        map.put("sendtype", sendtype);
        map.put("sendmoney", sendmoney);
        map.put("address", address);
        map.put("type", type);
        OkHttpHelper.postJson(UrlHelper.Create.editProduct, map, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onEditProductSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");

            }
        });
    }
}
