/*
 * Loads a page of the user's comments. onGetMyCommentList starts the view's loading state, then
 * passes token and page number to a GetMyCommentListModel built in the constructor, with this
 * presenter as listener. The MyCommentListBean or error text reaches the view, after which
 * onEndLoading closes loading in both cases.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.MyCommentListBean;
import com.torleria.forest.mvp.contract.GetMyCommentListContract;
import com.torleria.forest.mvp.model.GetMyCommentListModel;

public class GetMyCommentListPresenter implements GetMyCommentListContract.Presenter, GetMyCommentListContract.Listener {

    private GetMyCommentListContract.View view;
    private GetMyCommentListContract.Model model;

    public GetMyCommentListPresenter(GetMyCommentListContract.View view) {
        this.view = view;
        model = new GetMyCommentListModel();

    }

    @Override
    public void onGetMyCommentListSuccess(MyCommentListBean list) {
        view.onGetMyCommentListSuccess(list);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String msg) {
        view.onLoadError(msg);
        view.onEndLoading();
    }

    @Override
    public void onGetMyCommentList(String token, int currentPage) {
        view.onStartLoading();
        model.onGetMyCommentList(this,token,currentPage);
    }
}
