/*
 * Submits advice text with contact details through a SaveAdviseModel and reports back to the view.
 * The request starts the view's loading state and gives the model this presenter as its listener;
 * each listener callback forwards its outcome and then ends loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.SaveAdviseContract;
import com.torleria.forest.mvp.model.SaveAdviseModel;

public class SaveAdvisePresenter implements SaveAdviseContract.Presenter,
        SaveAdviseContract.Listener {

    private SaveAdviseContract.Model model;
    private SaveAdviseContract.View view;

    public SaveAdvisePresenter(SaveAdviseContract.View view) {
        this.view = view;
        this.model = new SaveAdviseModel();
    }

    @Override
    public void onSaveAdvise(BaseBean data) {
        // The overload that takes the model's BaseBean reply is the success callback; the
        // three-string overload below starts the request.
        view.onSaveAdvise(data);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void onSaveAdvise(String advise, String contact, String phone) {
        view.onStartLoading();
        model.onSaveAdvise(this, advise, contact, phone);
    }
}
