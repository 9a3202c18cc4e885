/*
 * Requests the offer list for one buying record, identified by id, with a JSON POST and forwards
 * the BuyingOfferListInfo body or a fixed error message to the listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BuyingOfferListInfo;
import com.torleria.forest.mvp.contract.GetBuyingOfferListContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class GetBuyingOfferListModel implements GetBuyingOfferListContract.Model {
    @Override
    public void onGetBuyingOfferList(final GetBuyingOfferListContract.Listener listener, String id) {
        // No page number is sent, unlike the paged list models in this package; only the id goes
        // in the body.
        Map<String, Object> map = new HashMap<>(1);
        map.put("id", id);
        OkHttpHelper.postJson(UrlHelper.Product.getBuyingOfferList, map, new OkHttpCallBack<BuyingOfferListInfo>() {
            @Override
            public void onSuccess(Response<BuyingOfferListInfo> response) {
                // startToLogins is given the result before the listener sees the list.
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetBuyingOfferListSuccess(response.body());
            }

            @Override
            public void onError(Response<BuyingOfferListInfo> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
