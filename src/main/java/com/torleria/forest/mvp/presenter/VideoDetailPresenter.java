/*
 * Fetches one video's details from VideoDetailModel by id and token. The request shows loading and
 * registers this presenter as listener. The reply returns through the one-argument onGetVideoById
 * or onLoadError, which forward to the view and then end loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.VideoDetailBean;
import com.torleria.forest.mvp.contract.VideoDetailContract;
import com.torleria.forest.mvp.model.VideoDetailModel;

/**
 * 视频详情Presenter
 */
public class VideoDetailPresenter implements VideoDetailContract.Presenter,VideoDetailContract.Listener {

    private VideoDetailContract.View view;
    private VideoDetailContract.Model model;
    public VideoDetailPresenter(VideoDetailContract.View view) {
        this.view = view;
        this.model = new VideoDetailModel();
    }

    /**
     * This overload, taking the fetched bean, is the listener callback, not a new request.
     */
    @Override
    public void onGetVideoById(VideoDetailBean bean) {
        view.onGetVideoById(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String msg) {
        view.onLoadError(msg);
        view.onEndLoading();
    }

    @Override
    public void onGetVideoById(String vid, String appToken) {
        view.onStartLoading();
        model.onGetVideoById(this,vid,appToken);
    }
}
