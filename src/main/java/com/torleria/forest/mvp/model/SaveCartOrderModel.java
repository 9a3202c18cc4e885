/*
 * Places an order for cart contents. The user id, the list of MerchantBean groups and the chosen
 * address id are posted as JSON to the cart-order URL. The reply is parsed as CartSaveInfo rather
 * than the BaseBean the simpler save models use, and goes to the listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.CartSaveInfo;
import com.torleria.forest.bean.MerchantBean;
import com.torleria.forest.mvp.contract.SaveCartOrderContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaveCartOrderModel implements SaveCartOrderContract.Model {

    @Override
    public void onSaveCartOrder(final SaveCartOrderContract.Listener listener, String uid, List<MerchantBean> merchantBeans, String address_id) {
        Map<String, Object> params = new HashMap<>(3);
        params.put("uid", uid);
        // The whole merchant list is stored as one nested value under merchantList, not spread
        // over separate keys.
        params.put("merchantList", merchantBeans);
        params.put("address_id", address_id);
        OkHttpHelper.postJson(UrlHelper.Product.saveCartOrder, params, new OkHttpCallBack<CartSaveInfo>() {
            @Override
            public void onSuccess(Response<CartSaveInfo> response) {
                // startToLogins receives the result value before the listener receives the
                // CartSaveInfo body.
                MyApplication.startToLogins(response.body().getResult());
                listener.onSaveCartOrderSuccess(response.body());
            }

            @Override
            public void onError(Response<CartSaveInfo> response) {
                super.onError(response);
                // The failure is reduced to a fixed message string for the listener.
                listener.onLoadError("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            }
        });
    }
}
