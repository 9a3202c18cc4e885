/*
 * Requests a page of comments for one video from VideoCommentListModel: onGetVideoCommentList
 * shows loading and passes this presenter as listener. The model's reply comes back through
 * onGetVideoCommentListSuccess or onLoadError, and each forwards to the view before ending
 * loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.VideoCommentListBean;
import com.torleria.forest.mvp.contract.VideoCommentListContract;
import com.torleria.forest.mvp.model.VideoCommentListModel;

/**
 * 视频评论Presenter
 */
public class VideoCommentListPresenter implements VideoCommentListContract.Presenter,VideoCommentListContract.Listener {
    private VideoCommentListContract.View view;
    private VideoCommentListContract.Model model;
    public VideoCommentListPresenter(VideoCommentListContract.View view) {
        this.view = view;
        this.model = new VideoCommentListModel();
    }

    @Override
    public void onGetVideoCommentListSuccess(VideoCommentListBean bean) {
        view.onGetVideoCommentListSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String msg) {
        view.onLoadError(msg);
        view.onEndLoading();
    }

    @Override
    public void onGetVideoCommentList(String vid, String appToken, int pageNum) {
        view.onStartLoading();
        // pageNum is passed on unchanged; this presenter keeps no paging state between calls.
        model.onGetVideoCommentList(this,vid,appToken,pageNum);
    }
}
