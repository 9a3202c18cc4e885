/*
 * Submits a buying request built from a user id, title, end date, remarks and address. The values
 * are mapped to the server's key names and posted as JSON to the create-buying URL. The parsed
 * BaseBean, or a fixed error string, is then handed to the listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.SaveBuyContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class SaveBuyModel implements SaveBuyContract.Model {

    @Override
    public void onSaveBuy(final SaveBuyContract.Listener listener, String uid, String title, String endDate, String remarks, String address) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("uid", uid);
        params.put("title", title);
        // The endDate argument is sent under the key end_date; the key spelling, not the parameter
        // name, is what goes out.
        params.put("end_date", endDate);
        params.put("remarks", remarks);
        params.put("address", address);
        OkHttpHelper.postJson(UrlHelper.Create.saveBuying, params, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                // The result is passed to MyApplication.startToLogins first, and only then does
                // the whole body go to the listener.
                MyApplication.startToLogins(response.body().getResult());
                listener.onSaveBuySuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                // On failure the listener receives only this fixed message; the response is not
                // forwarded.
                listener.onLoadError("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            }
        });
    }
}
