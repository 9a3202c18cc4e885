/*
 * Forwards a five-field purchase form to a SaveBuyModel and routes the outcome to the view. The
 * view enters loading when the form is sent, and whichever listener callback the model fires
 * forwards its result and then ends loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.SaveBuyContract;
import com.torleria.forest.mvp.model.SaveBuyModel;

public class SaveBuyPresenter implements SaveBuyContract.Presenter,
        SaveBuyContract.Listener {

    private SaveBuyContract.Model model;
    private SaveBuyContract.View view;

    public SaveBuyPresenter(SaveBuyContract.View view) {
        this.view = view;
        this.model = new SaveBuyModel();
    }

    @Override
    public void onSaveBuySuccess(BaseBean data) {
        view.onSaveBuySuccess(data);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void onSaveBuy(String purchase, String uses, String theyWant, String content,
                          String suggest) {
        view.onStartLoading();
        // The arguments keep the same order in which the view supplied them.
        model.onSaveBuy(this, purchase, uses, theyWant, content, suggest);
    }
}
