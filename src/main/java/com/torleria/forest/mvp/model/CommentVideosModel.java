/*
 * Posts a comment made of user uid, target id and text content to the commentVideos endpoint and
 * returns the BaseBean reply to the listener. The call is fire-and-report: the method returns
 * nothing, and the outcome reaches the caller only through onCommentVideosSuccess or through
 * onLoadError with a fixed network-error message.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.CommentVideosContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class CommentVideosModel implements CommentVideosContract.Model{
    @Override
    public void onCommentVideos(CommentVideosContract.Listener listener, String uid, String id, String content) {
        Map<String, Object> param = new HashMap<>(3);
        param.put("uid", uid);
        param.put("id", id);
        param.put("content", content);
        OkHttpHelper.postJson(UrlHelper.Main.commentVideos, param, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                // startToLogins sees the result before the listener is called, so whatever it
                // starts happens before the view handles the reply.
                MyApplication.startToLogins(response.body().getResult());
                listener.onCommentVideosSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
