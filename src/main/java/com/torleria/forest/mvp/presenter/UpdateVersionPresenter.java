/*
 * Sends the current version code to an UpdateVersionModel and returns its UpdateAppInfo to the
 * view. The view enters loading first, and both the success and the error callback forward to the
 * view and then end loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.UpdateAppInfo;
import com.torleria.forest.mvp.contract.UpdateVersionContract;
import com.torleria.forest.mvp.model.UpdateVersionModel;

public class UpdateVersionPresenter implements UpdateVersionContract.Presenter,
        UpdateVersionContract.Listener {

    private UpdateVersionContract.Model model;
    private UpdateVersionContract.View view;

    public UpdateVersionPresenter(UpdateVersionContract.View view) {
        this.view = view;
        this.model = new UpdateVersionModel();
    }

    @Override
    public void onUpdateVersionSuccess(UpdateAppInfo data) {
        view.onUpdateVersionSuccess(data);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void onUpdateVersion(String curVerCode) {
        view.onStartLoading();
        // curVerCode is passed on as given, without parsing.
        model.onUpdateVersion(this, curVerCode);
    }
}
