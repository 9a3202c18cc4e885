/*
 * Loads one page of videos the user liked, posting uid and a String page number as JSON, and reads
 * the reply as a UserVideo body. Success passes the result field to MyApplication.startToLogins
 * and then calls onGetMyLikeVideoListSuccess. Failure runs the base error handling and reports a
 * fixed network-error message.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.UserVideo;
import com.torleria.forest.mvp.contract.GetMyLikeVideoListContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class GetMyLikeVideoListModel implements GetMyLikeVideoListContract.Model {
    @Override
    public void onGetMyLikeVideoList(final GetMyLikeVideoListContract.Listener listener, String uid, String nowPage) {
        // Sized for exactly the two entries put below.
        Map<String, Object> map = new HashMap<>(2);
        map.put("uid", uid);
        map.put("nowPage", nowPage);
        OkHttpHelper.postJson(UrlHelper.Product.getMyLikeVideoList, map, new OkHttpCallBack<UserVideo>() {
            @Override
            public void onSuccess(Response<UserVideo> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetMyLikeVideoListSuccess(response.body());
            }

            @Override
            public void onError(Response<UserVideo> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
