/*
 * Loads a page of VideoListBean results by code, keywords and user through a ShareVideoModel.
 * Loading starts on the view and the model reports to this presenter. The result or error is
 * forwarded to the view before loading ends.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.VideoListBean;
import com.torleria.forest.mvp.contract.ShareVideoContract;
import com.torleria.forest.mvp.model.ShareVideoModel;

public class ShareVideoPresenter implements ShareVideoContract.Presenter,
        ShareVideoContract.Listener {

    private ShareVideoContract.Model model;
    private ShareVideoContract.View view;

    public ShareVideoPresenter(ShareVideoContract.View view) {
        this.view = view;
        this.model = new ShareVideoModel();
    }

    @Override
    public void onShareVideoSuccess(VideoListBean data) {
        view.onShareVideoSuccess(data);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void onShareVideo(String code, String keywords, String userId, int pageNum) {
        view.onStartLoading();
        // No page count is kept here, so the caller supplies pageNum on each call.
        model.onShareVideo(this, code, keywords, userId, pageNum);
    }
}
