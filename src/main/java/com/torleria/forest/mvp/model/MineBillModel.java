/*
 * Loads one page of the user's bill list. The BaseBean reply carries AES-encrypted JSON in res,
 * which is decrypted, logged in debug mode and parsed into UserBillBean before the listener is
 * notified. The result code is not compared to "0" before decrypting. It is only handed to
 * MyApplication.startToLogins after parsing succeeds.
 */
package com.torleria.forest.mvp.model;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.bean.UserBillBean;
import com.torleria.forest.helper.AESUtils;
import com.torleria.forest.helper.StringHelper;
import com.torleria.forest.mvp.contract.MineBillContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 用户账单Model
 */
public class MineBillModel implements MineBillContract.Model {
    @Override
    public void onGetBillList(final MineBillContract.Listener listener, String uid, int nowPage) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("uid", uid);
        // nowPage is the one non-string parameter in these models and is stored in the map as a
        // boxed Integer.
        map.put("nowPage", nowPage);
        OkHttpHelper.postJson(UrlHelper.Mine.getBillList, map, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean bean = response.body();

                // A null body or an empty res skips decryption and reports the fetch error
                // directly.
                if (bean != null && !StringHelper.isEmpty(bean.getRes())) {
                    try {
                        String billJson = AESUtils.Decrypt(bean.getRes(), "YOUR_16_BYTE_KEY");

                        if (MyApplication.isDebugMode) {
                            Logger.d(billJson);
                            Logger.json(billJson);
                        }

                        UserBillBean userBillBean = new Gson().fromJson(billJson, UserBillBean.class);

                        // startToLogins runs only once decryption and parsing both succeed; a
                        // failure in either jumps to the catch block and skips it.
                        MyApplication.startToLogins(response.body().getResult());
                        listener.onGetBillListSuccess(userBillBean);
                    } catch (Exception e) {
                        e.printStackTrace();

                        listener.onLoadError("获取失败，请稍后重试");
                    }
                } else {
                    listener.onLoadError("获取失败，请稍后重试");
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
