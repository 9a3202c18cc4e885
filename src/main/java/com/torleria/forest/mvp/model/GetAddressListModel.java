/*
 * Sends the user id as a JSON POST to the address-list endpoint and reports the outcome to the
 * contract listener once the request completes: the parsed AddressListBean on success, a fixed
 * message on failure.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.AddressListBean;
import com.torleria.forest.mvp.contract.GetAddressListContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class GetAddressListModel implements GetAddressListContract.Model {
    @Override
    public void getAddressList(final GetAddressListContract.Listener listener, String uid) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("uid", uid);
        OkHttpHelper.postJson(UrlHelper.Address.getAddressList, map, new OkHttpCallBack<AddressListBean>() {
            @Override
            public void onSuccess(Response<AddressListBean> response) {
                // The result field goes to MyApplication.startToLogins first; if that call throws,
                // the listener never receives the body.
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetAddressSuccess(response.body());
            }

            @Override
            public void onError(Response<AddressListBean> response) {
                // The base callback's error handling runs before the listener is told.
                super.onError(response);
                listener.onLoadError("网络请求失败，请稍后重试");
            }
        });

    }
}
