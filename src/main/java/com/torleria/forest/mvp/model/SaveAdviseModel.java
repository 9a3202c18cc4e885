/*
 * Submits content and images for a user by posting uid, content and images to the save-advise
 * endpoint. The BaseBean reply goes through startToLogins and then onSaveAdvise. A network failure
 * reports a fixed message via onLoadError.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.SaveAdviseContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class SaveAdviseModel implements SaveAdviseContract.Model {
    @Override
    public void onSaveAdvise(final SaveAdviseContract.Listener listener, String uid, String content, String images) {
        Map<String, Object> map = new HashMap<>(3);
        map.put("uid", uid);
        map.put("content", content);
        map.put("images", images);
        OkHttpHelper.postJson(UrlHelper.Mine.saveAdvise, map, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                // This listener method is named onSaveAdvise, without the Success suffix the other
                // listeners here use.
                listener.onSaveAdvise(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
