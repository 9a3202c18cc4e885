/*
 * Loads one page of products by posting eight filter values to the product-list endpoint: name,
 * coordinates, uid, type, region, flag and page. The parsed ProductListBean is handed to
 * getProductListSuccess after its result code goes to startToLogins. A failed request gives the
 * listener a fixed message through onLoadError.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.ProductListBean;
import com.torleria.forest.mvp.contract.ProductListContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class ProductListModel implements ProductListContract.Model {
    @Override
    public void getProductList(final ProductListContract.Listener listener, String name, String lon, String lat, String uid, String type, String provinceCityTown, String flag, int nowPage) {
        Map<String, Object> map = new HashMap<>(8);
        map.put("name", name);
        map.put("lon", lon);
        map.put("lat", lat);
        map.put("uid", uid);
        map.put("type", type);
        // provinceCityTown travels under the key province_city_town, while nowPage keeps its
        // camelCase name. Keys therefore follow the server's naming one by one rather than a
        // single convention.
        map.put("province_city_town", provinceCityTown);
        map.put("flag", flag);
        map.put("nowPage", nowPage);
        OkHttpHelper.postJson(UrlHelper.Product.getProductList, map, new OkHttpCallBack<ProductListBean>() {
            @Override
            public void onSuccess(Response<ProductListBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.getProductListSuccess(response.body());
            }

            @Override
            public void onError(Response<ProductListBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
