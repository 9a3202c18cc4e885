/*
 * Loads one page of the user's ask-to-buy listings and routes the reply to one of three listener
 * callbacks, chosen by the type argument. The result field goes to MyApplication.startToLogins
 * before any routing happens.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.MineAskBuyInfo;
import com.torleria.forest.mvp.contract.GetMineAskBuyContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class GetMineAskBuyModel implements GetMineAskBuyContract.Model {
    @Override
    public void onGetMineAskbuy(final GetMineAskBuyContract.Listener listener, String uid, final String type, int nowPage) {
        Map<String, Object> map = new HashMap<>(3);
        map.put("uid", uid);
        map.put("type", type);
        map.put("nowPage", nowPage);

        OkHttpHelper.postJson(UrlHelper.Product.getMyBuyingList, map, new OkHttpCallBack<MineAskBuyInfo>() {
            @Override
            public void onSuccess(Response<MineAskBuyInfo> response) {
                MyApplication.startToLogins(response.body().getResult());
                // The constant-first equals tolerates a null type. "1" goes to
                // onGetMineAskBuySuccess and "2" to onGetMineEndAskBuySuccess. Any other value,
                // such as "3" or null, falls through to onGetMineAbortAskBuySuccess.
                if ("1".equals(type)) {
                    listener.onGetMineAskBuySuccess(response.body());
                } else if ("2".equals(type)) {
                    listener.onGetMineEndAskBuySuccess(response.body());
                } else {
                    listener.onGetMineAbortAskBuySuccess(response.body());
                }
            }

            @Override
            public void onError(Response<MineAskBuyInfo> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
