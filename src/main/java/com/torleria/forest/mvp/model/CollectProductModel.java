/*
 * Requests one page of the user's collected products and hands the parsed CollectProductBean to
 * the contract listener. The request map takes uid and nowPage from the arguments, and lon and lat
 * from static fields on MyApplication. On success the result field goes to
 * MyApplication.startToLogins before the listener is told; on failure the listener gets a fixed
 * network-error message.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.CollectProductBean;
import com.torleria.forest.mvp.contract.CollectProductContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class CollectProductModel implements CollectProductContract.Model {

    @Override
    public void onGetCollectProduct(CollectProductContract.Listener listener, String uid, int nowPage) {
        Map<String, Object> param = new HashMap<>(4);
        param.put("uid", uid);
        param.put("nowPage", nowPage);
        // Coordinates are read from static fields when the map is built, so a location update
        // after this point does not change a request already under way.
        param.put("lon", MyApplication.mLon);
        param.put("lat", MyApplication.mLat);
        OkHttpHelper.postJson(UrlHelper.Mine.getCollectProductList, param, new OkHttpCallBack<CollectProductBean>() {
            @Override
            public void onSuccess(Response<CollectProductBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetCollectProductSuccess(response.body());
            }

            @Override
            public void onError(Response<CollectProductBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
