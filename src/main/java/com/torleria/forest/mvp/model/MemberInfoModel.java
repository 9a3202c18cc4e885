/*
 * Fetches a member's profile, optionally sending the viewer's uid and the target member_id, from
 * the nearby endpoint. The reply's res field is AES-encrypted JSON. With result "0" and a
 * non-empty res, it is decrypted, logged in debug mode and parsed into MemberInfo for the
 * listener. Every other reply outcome, whether a non-zero result, a null body, an empty res or a
 * decrypt or parse failure, ends in the same retry-later message. The server's note is never
 * shown, and the decrypted data is not stored.
 */
package com.torleria.forest.mvp.model;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.bean.MemberInfo;
import com.torleria.forest.helper.AESUtils;
import com.torleria.forest.helper.StringHelper;
import com.torleria.forest.mvp.contract.MemberInfoContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 成员信息Model
 */
public class MemberInfoModel implements MemberInfoContract.Model {
    @Override
    public void onGetMemberInfo(final MemberInfoContract.Listener listener, String uid, String memberId) {
        Map<String, Object> map = new HashMap<>();

        // Both ids are optional, and a blank one is left out of the body rather than sent empty.
        if (!StringHelper.isEmpty(uid)) {
            map.put("uid", uid);
        }

        if (!StringHelper.isEmpty(memberId)) {
            map.put("member_id", memberId);
        }

        OkHttpHelper.postJson(UrlHelper.NearBy.memberInfo, map, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean bean = response.body();

                // Putting "0" first in equals tolerates a null result, and a null body also falls
                // through to the generic error below.
                if (bean != null && "0".equals(bean.getResult())) {
                    if (!StringHelper.isEmpty(bean.getRes())) {
                        try {
                            String memberInfoJson = AESUtils.Decrypt(bean.getRes(), "YOUR_16_BYTE_KEY");

                            if (MyApplication.isDebugMode) {
                                Logger.d(memberInfoJson);
                                Logger.json(memberInfoJson);
                            }

                            // Any exception from decrypting or Gson parsing is caught below and
                            // mapped to the same fetch error.
                            MemberInfo memberInfo = new Gson().fromJson(memberInfoJson, MemberInfo.class);

                            listener.onGetMemberInfoSuccess(memberInfo);
                        } catch (Exception e) {
                            e.printStackTrace();

                            listener.onLoadError("获取失败，请稍后重试");
                        }
                    } else {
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
