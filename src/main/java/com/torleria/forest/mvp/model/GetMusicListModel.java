/*
 * Loads the music list with an empty JSON body, so the request carries no user or paging data. The
 * result field of a successful reply goes to MyApplication.startToLogins before
 * onGetMusicListSuccess receives the body. Any failure produces a fixed network-error message
 * after the base callback's own error handling.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.MusicInfo;
import com.torleria.forest.mvp.contract.GetMusicListContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;

public class GetMusicListModel implements GetMusicListContract.Model {
    @Override
    public void onGetMusicList(final GetMusicListContract.Listener listener) {
        HashMap<String, Object> map = new HashMap<>();
        OkHttpHelper.postJson(UrlHelper.Main.getMusicList, map, new OkHttpCallBack<MusicInfo>() {
            @Override
            public void onSuccess(Response<MusicInfo> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onGetMusicListSuccess(response.body());
            }

            @Override
            public void onError(Response<MusicInfo> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
