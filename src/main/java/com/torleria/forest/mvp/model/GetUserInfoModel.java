/*
 * Loads a user's profile by uid; the server answers with a BaseBean whose res field carries
 * AES-encrypted JSON. When the result is "0" and res is non-empty, res is decrypted, stored
 * through UserInfoManager, parsed into UserInfo and delivered. Any other result is wrapped in a
 * bare UserInfo that holds only the code and note, so server-side refusals also arrive through the
 * success callback. An empty res, a decrypt or parse failure, and a transport error each end in
 * onLoadError with a fixed message.
 */
package com.torleria.forest.mvp.model;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.bean.UserInfo;
import com.torleria.forest.common.UserInfoManager;
import com.torleria.forest.helper.AESUtils;
import com.torleria.forest.helper.StringHelper;
import com.torleria.forest.mvp.contract.GetUserInfoContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 获取用户信息Model
 */
public class GetUserInfoModel implements GetUserInfoContract.Model {
    @Override
    public void onGetUserInfo(final GetUserInfoContract.Listener listener, String uid) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("uid", uid);

        OkHttpHelper.postJson(UrlHelper.UserLogin.getUserInfo, map, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean bean = response.body();

                if (bean != null) {
                    // 请求成功
                    if (bean.getResult().equals("0")) {
                        if (!StringHelper.isEmpty(bean.getRes())) {
                            try {
                                // Decrypts the payload with a fixed key; any exception here or in
                                // the parsing below is caught and turned into a load error.
                                String userInfoJson = AESUtils.Decrypt(bean.getRes(), "YOUR_16_BYTE_KEY");

                                // Both raw and pretty-printed JSON are logged, and only when
                                // MyApplication.isDebugMode is set.
                                if (MyApplication.isDebugMode) {
                                    Logger.d(userInfoJson);
                                    Logger.json(userInfoJson);
                                }

                                // 存储详细的用户信息json数据
                                UserInfoManager.setUserInfoDetail(userInfoJson);

                                // Storing happens before parsing, so the decrypted JSON is kept
                                // even when Gson throws and the listener receives an error.
                                UserInfo userInfo = new Gson().fromJson(userInfoJson, UserInfo.class);

                                listener.onGetUserInfoSuccess(userInfo);
                            } catch (Exception e) {
                                e.printStackTrace();

                                listener.onLoadError("获取失败，请稍后重试");
                            }
                        } else {
                            listener.onLoadError("获取失败，请稍后重试");
                        }
                    } else {
                        // For a non-zero result, the code and note are copied into an otherwise
                        // empty UserInfo and sent as success, so callers must check getResult
                        // before reading any other field.
                        UserInfo userInfo = new UserInfo();
                        userInfo.setResult(bean.getResult());
                        userInfo.setResultNote(bean.getResultNote());
                        listener.onGetUserInfoSuccess(userInfo);
                    }
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("请求异常，请稍后重试");
            }
        });
    }
}
