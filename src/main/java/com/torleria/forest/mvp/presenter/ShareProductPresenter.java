/*
 * Fetches a page of ShareProductBean results by code, keywords and user through a
 * ShareProductModel. The view enters loading before the request and afterwards receives the bean
 * or an error message, with loading ended on both paths.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.ShareProductBean;
import com.torleria.forest.mvp.contract.ShareProductContract;
import com.torleria.forest.mvp.model.ShareProductModel;

public class ShareProductPresenter implements ShareProductContract.Presenter,
        ShareProductContract.Listener {

    private ShareProductContract.Model model;
    private ShareProductContract.View view;

    public ShareProductPresenter(ShareProductContract.View view) {
        this.view = view;
        this.model = new ShareProductModel();
    }

    @Override
    public void onShareProductSuccess(ShareProductBean data) {
        view.onShareProductSuccess(data);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void onShareProduct(String code, String keywords, String userId, int pageNum) {
        view.onStartLoading();
        // pageNum is passed unchanged, and no paging state is kept in the presenter.
        model.onShareProduct(this, code, keywords, userId, pageNum);
    }
}
