/*
 * Loads a user's shopping cart by posting uid to Product.cartList. It delivers the parsed
 * ShopCarList, or a network-error text, to CartListContract.Listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.ShopCarList;
import com.torleria.forest.mvp.contract.CartListContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class CartListModel implements CartListContract.Model {

    @Override
    public void onCartList(final CartListContract.Listener listener, String uid) {
        Map<String, Object> params = new HashMap<>(1);
        // uid is the only request field, so the whole cart is requested at once with no paging
        // parameters.
        params.put("uid", uid);
        OkHttpHelper.postJson(UrlHelper.Product.cartList, params, new OkHttpCallBack<ShopCarList>() {
            @Override
            public void onSuccess(Response<ShopCarList> response) {
                // The result code goes through startToLogins before the ShopCarList reaches the
                // listener.
                MyApplication.startToLogins(response.body().getResult());
                listener.onCartListSuccess(response.body());
            }

            @Override
            public void onError(Response<ShopCarList> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }

}
