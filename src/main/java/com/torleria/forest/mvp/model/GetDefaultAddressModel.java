/*
 * Fetches a user's default address with a JSON POST keyed by uid and delivers the
 * DefaultAddressInfo body, or a fixed error message on failure, to the listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.DefaultAddressInfo;
import com.torleria.forest.mvp.contract.GetDefaultAddressContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class GetDefaultAddressModel implements GetDefaultAddressContract.Model {
    
    @Override
    public void onGetDefaultAddress(final GetDefaultAddressContract.Listener listener, String uid) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("uid", uid);
        OkHttpHelper.postJson(UrlHelper.Address.getDefaultAddress, map, new OkHttpCallBack<DefaultAddressInfo>() {
            @Override
            public void onSuccess(Response<DefaultAddressInfo> response) {
                MyApplication.startToLogins(response.body().getResult());
                // Unlike the models whose callbacks end in Success, this listener method is named
                // onGetDefaultAddress; it receives the body only after startToLogins has run.
                listener.onGetDefaultAddress(response.body());
            }

            @Override
            public void onError(Response<DefaultAddressInfo> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
