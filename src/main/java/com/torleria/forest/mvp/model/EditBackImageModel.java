/*
 * Sends a user's new background image reference to the server and reports the outcome to the given
 * listener. The uid and back_image values are posted as JSON to
 * UrlHelper.FileUpload.editBackImage. On success, the returned BaseBean is handed to the listener.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.EditBackImageContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class EditBackImageModel implements EditBackImageContract.Model {
    @Override
    public void onEditBackImage(final EditBackImageContract.Listener listener, String uid, String back_image) {
        Map<String, Object> objectMap = new HashMap<>(2);
        objectMap.put("uid", uid);
        objectMap.put("back_image", back_image);
        OkHttpHelper.postJson(UrlHelper.FileUpload.editBackImage, objectMap, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                // The result code goes to MyApplication.startToLogins before the listener is
                // notified, so that call's effects always happen before the listener sees the
                // body.
                MyApplication.startToLogins(response.body().getResult());
                listener.onEditBackImageSuccess(response.body());
            }


            @Override
            public void onError(Response<BaseBean> response) {
                // The base OkHttpCallBack error handling runs first, then the listener gets a
                // fixed upload-failure message rather than any detail from the response.
                super.onError(response);
                listener.onLoadError("上传失败，请稍后重试");

            }
        });
    }
}
