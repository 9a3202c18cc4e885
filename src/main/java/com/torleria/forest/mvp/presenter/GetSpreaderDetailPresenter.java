/*
 * Fetches spreader details for a token. onGetSpreaderDetail starts loading and hands the token to
 * a GetSpreaderDetailModel created once in the constructor, with this presenter as listener. The
 * SpreaderInfo result or error text reaches the view, and loading ends in either case.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.SpreaderInfo;
import com.torleria.forest.mvp.contract.GetSpreaderDetailContract;
import com.torleria.forest.mvp.model.GetSpreaderDetailModel;

public class GetSpreaderDetailPresenter implements GetSpreaderDetailContract.Presenter, GetSpreaderDetailContract.Listener {
    private GetSpreaderDetailContract.View view;
    private GetSpreaderDetailContract.Model model;

    public GetSpreaderDetailPresenter(GetSpreaderDetailContract.View view) {
        this.view = view;
        model = new GetSpreaderDetailModel();
    }

    @Override
    public void onGetSpreaderDetailSuccess(SpreaderInfo spreaderInfo) {
        view.onGetSpreaderDetailSuccess(spreaderInfo);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String msg) {
        view.onLoadError(msg);
        view.onEndLoading();
    }

    @Override
    public void onGetSpreaderDetail(String token) {
        view.onStartLoading();
        model.onGetSpreaderDetail(this, token);
    }
}
