/*
 * Fetches a music list with no arguments. onGetMusicList starts loading and calls the model with
 * only this presenter as listener. The MusicInfo result or the error message is passed to the
 * view, and loading ends after either, so the view never stays in its loading state after a reply.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.MusicInfo;
import com.torleria.forest.mvp.contract.GetMusicListContract;
import com.torleria.forest.mvp.model.GetMusicListModel;

public class GetMusicListPresenter implements GetMusicListContract.Presenter,GetMusicListContract.Listener {
    private GetMusicListContract.View view;
    private  GetMusicListContract.Model model;

    public GetMusicListPresenter(GetMusicListContract.View view) {
        this.view=view;
        model = new GetMusicListModel();
    }

    @Override
    public void onGetMusicListSuccess(MusicInfo musicList) {
        view.onGetMusicListSuccess(musicList);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String msg) {
        view.onLoadError(msg);
        view.onEndLoading();
    }

    @Override
    public void onGetMusicList() {
        view.onStartLoading();
        model.onGetMusicList(this);
    }
}
