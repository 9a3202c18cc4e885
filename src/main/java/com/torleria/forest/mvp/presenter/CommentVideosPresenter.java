/*
 * Posts comment content for an id: onCommentVideos marks loading and passes token, id and content
 * to CommentVideosModel, registering this presenter as listener so the result BaseBean or error
 * message reaches the view followed by onEndLoading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.CommentVideosContract;
import com.torleria.forest.mvp.model.CommentVideosModel;

public class CommentVideosPresenter implements CommentVideosContract.Presenter, CommentVideosContract.Listener {

    private CommentVideosContract.View view;
    private CommentVideosContract.Model model;

    public CommentVideosPresenter(CommentVideosContract.View view) {
        this.view = view;
        model = new CommentVideosModel();
    }

    @Override
    public void onCommentVideosSuccess(BaseBean bean) {
        view.onCommentVideosSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void onCommentVideos(String token, String id, String content) {
        // Content is not checked here, so empty text still reaches the model.
        view.onStartLoading();
        model.onCommentVideos(this, token, id, content);
    }
}
