/*
 * Loads one page of comments for the video identified by id, sends the requesting uid along, and
 * posts the query as JSON. On success the body's result field goes to MyApplication.startToLogins
 * before the whole body reaches the listener. On failure the listener gets a fixed network-error
 * message.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.VideoCommentListBean;
import com.torleria.forest.mvp.contract.VideoCommentListContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class VideoCommentListModel implements VideoCommentListContract.Model {

    @Override
    public void onGetVideoCommentList(final VideoCommentListContract.Listener listener, String uid, String id, int nowPage) {
        Map<String, Object> params = new HashMap<>(3);
        params.put("uid", uid);
        params.put("id", id);
        params.put("nowPage", nowPage);

        OkHttpHelper.postJson(UrlHelper.Main.getVideoCommentList, params, new OkHttpCallBack<VideoCommentListBean>() {
            @Override
            public void onSuccess(Response<VideoCommentListBean> response) {
                // startToLogins is called before the listener callback, so anything it does with
                // the result code happens first.
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetVideoCommentListSuccess(response.body());
            }

            @Override
            public void onError(Response<VideoCommentListBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
