/*
 * Publishes a video post. The title, description, image, type, video, linked product id and
 * location are sent as eleven JSON fields to Product.saveVideo. The listener receives the BaseBean
 * reply or a fixed failure string.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.SaveVideoContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class SaveVideoModel implements SaveVideoContract.Model {

    @Override
    public void onSaveVideo(final SaveVideoContract.Listener listener, String uid, String title,
                            String content, String image, String type, String video, String product_id,
                            String provinceCityTown, String address, String lon, String lat) {
        Map<String, Object> params = new HashMap<>(11);
        params.put("uid", uid);
        params.put("title", title);
        params.put("content", content);
        // Unlike the other save models, this one sends the image under the singular key image.
        params.put("image", image);
        params.put("type", type);
        params.put("video", video);
        // product_id is forwarded as given, and nothing here requires it to be non-empty.
        params.put("product_id", product_id);
        params.put("province_city_town", provinceCityTown);
        params.put("address", address);
        params.put("lon", lon);
        params.put("lat", lat);
        OkHttpHelper.postJson(UrlHelper.Product.saveVideo, params, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                // The result value is handed to startToLogins before the listener receives the
                // body.
                MyApplication.startToLogins(response.body().getResult());
                listener.onSaveVideoSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                // This failure string is its own literal, separate from the message the other
                // models share, so changing one leaves the other as it is.
                listener.onLoadError("\u53d1\u5e03\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            }
        });
    }
}
