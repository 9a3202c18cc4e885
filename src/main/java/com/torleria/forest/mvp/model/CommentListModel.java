/*
 * Loads one page of comments for the item identified by id and passes the CommentListInfo body to
 * the listener. On success the result field is handed to MyApplication.startToLogins first, then
 * onCommentListSuccess is called. On failure the base callback runs and then onLoadError receives
 * a fixed network-error message.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.CommentListInfo;
import com.torleria.forest.mvp.contract.CommentListContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

public class CommentListModel implements CommentListContract.Model {
    @Override
    public void onCommentList(CommentListContract.Listener listener, String id, int nowPage) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        // nowPage is autoboxed to an Integer when stored; the map's Object value type is what lets
        // it hold this alongside the String id.
        param.put("nowPage", nowPage);
        OkHttpHelper.postJson(UrlHelper.Product.commentList, param, new OkHttpCallBack<CommentListInfo>() {
            @Override
            public void onSuccess(Response<CommentListInfo> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onCommentListSuccess(response.body());
            }

            @Override
            public void onError(Response<CommentListInfo> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
