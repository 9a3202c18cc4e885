/*
 * Posts uid, openId, money, withDrawType, account and a fixed type to the save-bill endpoint, then
 * unwraps a reply whose payload may arrive encrypted. When the BaseBean carries a non-empty res,
 * that text is decrypted with AESUtils, parsed by Gson into a new BaseBean and delivered to
 * onSaveBillSuccess. When res is empty, the outer bean is delivered instead. Decrypt or parse
 * failures and transport failures both end in onLoadError, each with its own message.
 */
package com.torleria.forest.mvp.model;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.helper.AESUtils;
import com.torleria.forest.helper.StringHelper;
import com.torleria.forest.mvp.contract.SaveBillContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class SaveBillModel implements SaveBillContract.Model {

    @Override
    public void onSaveBill(final SaveBillContract.Listener listener, String uid, String openId, String money, String withDrawType, String account) {
        Map<String, Object> map = new HashMap<>(6);
        map.put("uid", uid);
        map.put("openId", openId);
        map.put("money", money);
        // type is fixed to "2" rather than taken from the caller, so every request from this model
        // sends that value.
        map.put("type", "2");
        map.put("withDrawType", withDrawType);
        map.put("account", account);
        OkHttpHelper.postJson(UrlHelper.Mine.saveBill, map, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean resp = response.body();
                // A null body falls through every branch, so neither listener method is called and
                // the caller gets no callback.
                if(resp != null){
                    // Both branches do the same decrypt-and-parse work. The only difference is
                    // that this non-"0" branch also calls startToLogins.
                    if(!resp.getResult().equals("0")){
                        if(!StringHelper.isEmpty(resp.getRes())){
                            try {
                                //将密文解密
                                String jsonRes = AESUtils.Decrypt(resp.getRes(), "AES_KEY_PLACEHOLDER");
                                if(MyApplication.isDebugMode){
                                    Logger.d(jsonRes);
                                    Logger.json(jsonRes);
                                }
                                BaseBean bean = new Gson().fromJson(jsonRes, BaseBean.class);
                                // This is reached only after decryption and parsing both succeed,
                                // so a failure in either one skips startToLogins. It uses the
                                // outer response's result, not the decrypted bean's.
                                MyApplication.startToLogins(response.body().getResult());
                                listener.onSaveBillSuccess(bean);
                            } catch (Exception e) {
                                e.printStackTrace();
                                listener.onLoadError("获取失败，请稍后重试");
                            }
                        }else{
                            // With no encrypted payload, the outer bean is passed through as is,
                            // with no startToLogins call.
                            listener.onSaveBillSuccess(resp);
                        }
                    }else {
                        // result为0
                        if(!StringHelper.isEmpty(resp.getRes())){
                            try {
                                //将密文解密
                                String jsonRes = AESUtils.Decrypt(resp.getRes(), "AES_KEY_PLACEHOLDER");
                                if(MyApplication.isDebugMode){
                                    Logger.d(jsonRes);
                                    Logger.json(jsonRes);
                                }
                                BaseBean bean = new Gson().fromJson(jsonRes, BaseBean.class);
                                listener.onSaveBillSuccess(bean);
                            } catch (Exception e) {
                                e.printStackTrace();
                                listener.onLoadError("获取失败，请稍后重试");
                            }
                        }else{
                            listener.onSaveBillSuccess(resp);
                        }
                    }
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
