/*
 * Submits a price offer on a buying request to Product.buyingOffer with the offerer's contact
 * details and pictures. It reports the BaseBean reply, or a network-error text, to
 * BuyingOfferContract.Listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.BuyingOfferContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class BuyingOfferModel implements BuyingOfferContract.Model {

    @Override
    public void onBuyingOffer(final BuyingOfferContract.Listener listener, String uid, String buyingId, String money, String name, String phone, String address, String pics) {
        Map<String, Object> params = new HashMap<>(7);
        params.put("uid", uid);
        params.put("name", name);
        // Parameter and key names differ: buyingId becomes buying_id, money price, address
        // province_city_town and pics images. The order of the puts does not matter.
        params.put("buying_id", buyingId);
        params.put("price", money);
        params.put("phone", phone);
        params.put("province_city_town", address);
        // pics is a single string, so any set of pictures has to be combined by the caller before
        // this call.
        params.put("images", pics);
        OkHttpHelper.postJson(UrlHelper.Product.buyingOffer, params, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onBuyingOfferSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }

}
