/*
 * Submits a twelve-field record, four of them photo fields, through a SaveHzzcModel. Loading
 * starts on the view, and this presenter is handed to the model as its listener. Each callback
 * forwards its outcome to the view and ends loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.SaveHzzcContract;
import com.torleria.forest.mvp.model.SaveHzzcModel;

public class SaveHzzcPresenter implements SaveHzzcContract.Presenter,
        SaveHzzcContract.Listener {

    private SaveHzzcContract.Model model;
    private SaveHzzcContract.View view;

    public SaveHzzcPresenter(SaveHzzcContract.View view) {
        this.view = view;
        this.model = new SaveHzzcModel();
    }

    @Override
    public void onSaveHzzcSuccess(BaseBean data) {
        view.onSaveHzzcSuccess(data);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void onSaveHzzc(String name, String code, String category, String brand, String
            diameter, String address, String number, String diameterHeight, String photo1, String
                                   photo2, String photo3, String photo4) {
        view.onStartLoading();
        // All twelve strings are passed by position, so their order must match the model's
        // signature.
        model.onSaveHzzc(this, name, code, category, brand, diameter, address, number,
                diameterHeight, photo1, photo2, photo3, photo4);
    }
}
