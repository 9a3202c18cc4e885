/*
 * Adds a SKU to the user's cart by posting uid, count and sku_id to Product.addCart. It forwards
 * the BaseBean reply to AddShoppingCarContract.Listener, or a request-failed message on error.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.AddShoppingCarContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class AddShoppingCarModel implements AddShoppingCarContract.Model {

    @Override
    public void onAddShoppingCar(final AddShoppingCarContract.Listener listener, String uid, String count, String skuId) {
        Map<String, Object> params = new HashMap<>(3);
        params.put("uid", uid);
        // count is a String, so the quantity is not range-checked here. A value such as "0" or
        // "-1" would be sent as given.
        params.put("count", count);
        params.put("sku_id", skuId);
        OkHttpHelper.postJson(UrlHelper.Product.addCart, params, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onAddShoppingCarSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                // This failure text is worded differently from the common network-error message
                // but still goes out through onLoadError.
                listener.onLoadError("网络请求失败，请稍后重试");
            }
        });
    }

}
