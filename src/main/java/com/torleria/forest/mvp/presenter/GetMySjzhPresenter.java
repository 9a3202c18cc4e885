/*
 * Fetches one page of Sjzh entries for a token. onGetMySjzhList starts the view's loading state
 * and hands token and page to the model, with this presenter as listener. The TransInfo result or
 * error text goes to the view first, then onEndLoading is called.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.TransInfo;
import com.torleria.forest.mvp.contract.GetMySjzhContract;
import com.torleria.forest.mvp.model.GetMySjzhModel;

public class GetMySjzhPresenter implements GetMySjzhContract.Presenter, GetMySjzhContract.Listener {
    private GetMySjzhContract.View view;
    private GetMySjzhContract.Model model;

    public GetMySjzhPresenter(GetMySjzhContract.View view) {
        this.view = view;
        model = new GetMySjzhModel();
    }

    @Override
    public void onGetMySjzhListSuccess(TransInfo transInfo) {
        view.onGetMySjzhListSuccess(transInfo);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String msg) {
        view.onLoadError(msg);
        view.onEndLoading();
    }

    @Override
    public void onGetMySjzhList(String token, int currentPage) {
        view.onStartLoading();
        model.onGetMySjzhList(this, token, currentPage);
    }
}
