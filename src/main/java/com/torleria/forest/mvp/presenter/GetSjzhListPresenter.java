/*
 * Loads one page of Sjzh entries by type and keyword, with or without a token. The two
 * onGetSjzhList overloads are told apart by argument count: four Strings and an int select the
 * token form. Both start loading and pass their arguments unchanged to the matching model
 * overload, with this presenter as listener for the shared success and error callbacks.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.TransInfo;
import com.torleria.forest.mvp.contract.GetSjzhListContract;
import com.torleria.forest.mvp.model.GetSjzhListModel;

public class GetSjzhListPresenter implements GetSjzhListContract.Presenter, GetSjzhListContract.Listener {
    private GetSjzhListContract.View view;
    private GetSjzhListContract.Model model;

    public GetSjzhListPresenter(GetSjzhListContract.View view) {
        this.view = view;
        model = new GetSjzhListModel();
    }

    @Override
    public void onGetSjzhListSuccess(TransInfo transInfo) {
        view.onGetSjzhListSuccess(transInfo);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String msg) {
        view.onLoadError(msg);
        view.onEndLoading();
    }

    @Override
    public void onGetSjzhList(String url, String type, String keyword, int currentPage) {
        view.onStartLoading();
        model.onGetSjzhList(this, url, type, keyword, currentPage);
    }

    @Override
    public void onGetSjzhList(String url, String token, String type, String keyword, int currentPage) {
        view.onStartLoading();
        model.onGetSjzhList(this, url, token, type, keyword, currentPage);
    }
}
