/*
 * Submits a twelve-field record with four photo fields through a SaveSjzhModel. The view is
 * switched to loading and the model gets this presenter as its listener. The model's success or
 * error callback is forwarded to the view before loading ends.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.SaveSjzhContract;
import com.torleria.forest.mvp.model.SaveSjzhModel;

public class SaveSjzhPresenter implements SaveSjzhContract.Presenter,
        SaveSjzhContract.Listener {

    private SaveSjzhContract.Model model;
    private SaveSjzhContract.View view;

    public SaveSjzhPresenter(SaveSjzhContract.View view) {
        this.view = view;
        this.model = new SaveSjzhModel();
    }

    @Override
    public void onSaveSjzhSuccess(BaseBean data) {
        view.onSaveSjzhSuccess(data);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void onSaveSjzh(String name, String code, String category, String brand, String
            diameter, String address, String number, String treeAge, String photo1, String photo2,
                           String photo3, String photo4) {
        view.onStartLoading();
        // The arguments are passed by position and must stay in the model's order, or fields land
        // in the wrong slots.
        model.onSaveSjzh(this, name, code, category, brand, diameter, address, number, treeAge,
                photo1, photo2, photo3, photo4);
    }
}
