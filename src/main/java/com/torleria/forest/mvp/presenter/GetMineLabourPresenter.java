/*
 * Loads labour entries for a token, url and user id. onGetMineLabour starts loading and hands the
 * request to a GetMineLabourModel created once per presenter, with itself as listener. The
 * replies, a LabourInfo or an error message, are forwarded to the view, after which loading ends.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.LabourInfo;
import com.torleria.forest.mvp.contract.GetMineLabourContract;
import com.torleria.forest.mvp.model.GetMineLabourModel;

public class GetMineLabourPresenter implements GetMineLabourContract.Presenter, GetMineLabourContract.Listener {
    private GetMineLabourContract.View view;
    private GetMineLabourContract.Model model;

    public GetMineLabourPresenter(GetMineLabourContract.View view) {
        this.view = view;
        model = new GetMineLabourModel();
    }

    @Override
    public void onGetMineLabourSuccess(LabourInfo labourInfo) {
        view.onGetMineLabourSuccess(labourInfo);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String msg) {
        view.onLoadError(msg);
        view.onEndLoading();
    }

    @Override
    public void onGetMineLabour(String token, String url, String userId) {
        view.onStartLoading();
        model.onGetMineLabour(this, token, url, userId);
    }
}
