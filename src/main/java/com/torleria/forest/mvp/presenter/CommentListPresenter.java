/*
 * Loads a page of comments for an id: onCommentList marks loading and calls CommentListModel with
 * this presenter as listener, whose success callback gives the view a CommentListInfo and whose
 * error callback a message, both then ending loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.CommentListInfo;
import com.torleria.forest.mvp.contract.CommentListContract;
import com.torleria.forest.mvp.model.CommentListModel;

public class CommentListPresenter implements CommentListContract.Presenter, CommentListContract.Listener {

    private CommentListContract.View view;
    private CommentListContract.Model model;

    public CommentListPresenter(CommentListContract.View view) {
        this.view = view;
        model = new CommentListModel();
    }

    @Override
    public void onCommentListSuccess(CommentListInfo bean) {
        view.onCommentListSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void onCommentList(String id, int page) {
        // id and page reach the model unchanged; no range check on page happens here.
        view.onStartLoading();
        model.onCommentList(this, id, page);
    }
}
