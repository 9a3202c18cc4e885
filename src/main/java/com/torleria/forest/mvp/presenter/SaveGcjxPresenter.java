/*
 * Submits a thirteen-field form, five of them photo fields, through a SaveGcjxModel. The view
 * shows loading when the form is sent. The model reports back to this presenter, which forwards
 * success or error to the view and then ends loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.SaveGcjxContract;
import com.torleria.forest.mvp.model.SaveGcjxModel;

public class SaveGcjxPresenter implements SaveGcjxContract.Presenter,
        SaveGcjxContract.Listener {

    private SaveGcjxContract.Model model;
    private SaveGcjxContract.View view;

    public SaveGcjxPresenter(SaveGcjxContract.View view) {
        this.view = view;
        this.model = new SaveGcjxModel();
    }

    @Override
    public void onSaveGcjxSuccess(BaseBean data) {
        view.onSaveGcjxSuccess(data);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void onSaveGcjx(String name, String phone, String area, String technology,
                           String cultivate, String activities, String project, String photo1,
                           String photo2, String photo3, String photo4, String photo5,
                           String invoice) {
        view.onStartLoading();
        // The model arguments follow the parameter order exactly, so reordering either signature
        // silently swaps fields.
        model.onSaveGcjx(this, name, phone, area, technology, cultivate, activities, project,
                photo1, photo2, photo3, photo4, photo5, invoice);
    }
}
