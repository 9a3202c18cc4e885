/*
 * Saves an order made of user id, number, action type, remark and form data through a
 * SaveOrderModel. The view enters loading first, and the model's CartSaveInfo reply or error
 * message is forwarded to the view before loading ends.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.CartSaveInfo;
import com.torleria.forest.mvp.contract.SaveOrderContract;
import com.torleria.forest.mvp.model.SaveOrderModel;

public class SaveOrderPresenter implements SaveOrderContract.Presenter,
        SaveOrderContract.Listener {

    private SaveOrderContract.Model model;
    private SaveOrderContract.View view;

    public SaveOrderPresenter(SaveOrderContract.View view) {
        this.view = view;
        this.model = new SaveOrderModel();
    }

    @Override
    public void onSaveOrderSuccess(CartSaveInfo data) {
        view.onSaveOrderSuccess(data);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void onSaveOrder(String userId, String number, String actionType, String remark, String
            formData) {
        view.onStartLoading();
        // This presenter is the listener the model reports to.
        model.onSaveOrder(this, userId, number, actionType, remark, formData);
    }
}
