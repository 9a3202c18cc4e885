/*
 * Loads a page of Gcjx entries for a token through GetGcjxListModel and gives the GcjxInfo to the
 * view. It returns the same GcjxInfo type as GcjxListPresenter, but through a separate contract
 * and model with a single token-and-page request.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.GcjxInfo;
import com.torleria.forest.mvp.contract.GetGcjxListContract;
import com.torleria.forest.mvp.model.GetGcjxListModel;

public class GetGcjxListPresenter
        implements GetGcjxListContract.Presenter, GetGcjxListContract.Listener {

    private GetGcjxListContract.View view;
    private GetGcjxListContract.Model model;

    public GetGcjxListPresenter(GetGcjxListContract.View view) {
        this.view = view;
        this.model = new GetGcjxListModel();
    }

    @Override
    public void onGetGcjxListSuccess(GcjxInfo bean) {
        view.onGetGcjxListSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String error) {
        view.onLoadError(error);
        view.onEndLoading();
    }

    @Override
    public void onGetGcjxList(String token, int page) {
        view.onStartLoading();
        model.onGetGcjxList(this, token, page);
    }

}
