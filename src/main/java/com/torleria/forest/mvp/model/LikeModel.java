/*
 * Likes either a video or a video comment through one shared endpoint. Both public methods
 * delegate to onLike and pass an empty string for the id they do not use. onLike puts only the
 * non-empty ids into the JSON body next to uid. The BaseBean reply is relayed after its result
 * code is given to MyApplication.startToLogins.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.helper.StringHelper;
import com.torleria.forest.mvp.contract.LikeContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 点赞Model
 */
public class LikeModel implements LikeContract.Model {
    @Override
    public void onLikeVideo(LikeContract.Listener listener, String uid, String videoId) {
        // The empty comment id keeps video_comment_id out of the body, so videoId "42" yields a
        // body with just uid and video_id.
        onLike(listener, uid, videoId, "");
    }

    @Override
    public void onLikeVideoComment(LikeContract.Listener listener, String uid, String videoCommentId) {
        // This is the mirror case: the empty video id drops video_id, and only video_comment_id
        // identifies the target.
        onLike(listener, uid, "", videoCommentId);
    }

    private void onLike(final LikeContract.Listener listener, String uid, String videoId, String videoCommentId) {
        // Capacity 2 fits uid plus one id; if both ids were non-empty, the map would grow to three
        // entries.
        Map<String, Object> map = new HashMap<>(2);
        map.put("uid", uid);
        if (!StringHelper.isEmpty(videoId)) {
            map.put("video_id", videoId);
        }
        if (!StringHelper.isEmpty(videoCommentId)) {
            map.put("video_comment_id", videoCommentId);
        }
        OkHttpHelper.postJson(UrlHelper.Main.like, map, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onLikeSuccess(response.body());
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
