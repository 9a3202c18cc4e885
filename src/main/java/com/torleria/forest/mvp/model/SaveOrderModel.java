/*
 * Places a single-item order. The user id, buyer message, quantity, SKU id and address id are
 * posted as JSON to Product.saveOrder. The reply is parsed as the same CartSaveInfo type the cart
 * order uses, and it is passed on to the listener or replaced by a fixed error string.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.CartSaveInfo;
import com.torleria.forest.mvp.contract.SaveOrderContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class SaveOrderModel implements SaveOrderContract.Model {

    @Override
    public void onSaveOrder(final SaveOrderContract.Listener listener, String uid, String message, String number, String sku_id, String address_id) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("uid", uid);
        params.put("message", message);
        // The quantity is sent as the caller's string, not as a number, and there is no range
        // check here, so a value like "0" goes out unchanged.
        params.put("number", number);
        params.put("sku_id", sku_id);
        params.put("address_id", address_id);
        OkHttpHelper.postJson(UrlHelper.Product.saveOrder, params, new OkHttpCallBack<CartSaveInfo>() {
            @Override
            public void onSuccess(Response<CartSaveInfo> response) {
                // The result value goes to startToLogins before the CartSaveInfo body reaches the
                // listener.
                MyApplication.startToLogins(response.body().getResult());
                listener.onSaveOrderSuccess(response.body());
            }

            @Override
            public void onError(Response<CartSaveInfo> response) {
                super.onError(response);
                // On failure, the listener sees only this fixed message string.
                listener.onLoadError("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            }
        });
    }
}
