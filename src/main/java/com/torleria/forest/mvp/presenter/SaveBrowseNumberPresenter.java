/*
 * Passes a single key to a SaveBrowseNumberModel and mirrors the model's reply onto the view.
 * Loading starts before the call, and the success and error callbacks each forward to the view and
 * then end loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.SaveBrowseNumberContract;
import com.torleria.forest.mvp.model.SaveBrowseNumberModel;

public class SaveBrowseNumberPresenter implements SaveBrowseNumberContract.Listener,
        SaveBrowseNumberContract.Presenter {

    private SaveBrowseNumberContract.Model model;
    private SaveBrowseNumberContract.View view;

    public SaveBrowseNumberPresenter(SaveBrowseNumberContract.View view) {
        this.view = view;
        this.model = new SaveBrowseNumberModel();
    }

    @Override
    public void onSaveBrowseNumberSuccess(BaseBean data) {
        view.onSaveBrowseNumberSuccess(data);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void onSaveBrowseNumber(String key) {
        view.onStartLoading();
        // The presenter passes itself, so the model's reply comes back through the two callbacks
        // above.
        model.onSaveBrowseNumber(this, key);
    }
}
