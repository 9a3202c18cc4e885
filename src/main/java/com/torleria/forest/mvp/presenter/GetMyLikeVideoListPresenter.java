/*
 * Loads liked videos from a given url. onGetMyLikeVideoList starts loading and passes the token
 * and url to the model, naming this presenter as listener. The UserVideo result or error message
 * is forwarded to the view, and each callback then ends loading. The error callback is declared
 * before the success one, but order has no effect.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.UserVideo;
import com.torleria.forest.mvp.contract.GetMyLikeVideoListContract;
import com.torleria.forest.mvp.model.GetMyLikeVideoListModel;

public class GetMyLikeVideoListPresenter implements GetMyLikeVideoListContract.Presenter, GetMyLikeVideoListContract.Listener {
    private GetMyLikeVideoListContract.View view;
    private GetMyLikeVideoListContract.Model model;

    public GetMyLikeVideoListPresenter(GetMyLikeVideoListContract.View view) {
        this.view = view;
        model = new GetMyLikeVideoListModel();
    }

    @Override
    public void onLoadError(String msg) {
        view.onLoadError(msg);
        view.onEndLoading();
    }

    @Override
    public void onGetMyLikeVideoListSuccess(UserVideo userVideo) {
        view.onGetMyLikeVideoListSuccess(userVideo);
        view.onEndLoading();
    }

    @Override
    public void onGetMyLikeVideoList(String token, String url) {
        view.onStartLoading();
        model.onGetMyLikeVideoList(this, token, url);
    }
}
