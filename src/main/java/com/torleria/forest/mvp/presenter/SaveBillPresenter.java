/*
 * Sends a bill of type, name, tax, address and phone through a SaveBillModel. The view is put into
 * loading first, the model reports to this presenter, and success or error is passed on to the
 * view before loading ends.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.SaveBillContract;
import com.torleria.forest.mvp.model.SaveBillModel;

public class SaveBillPresenter implements SaveBillContract.Presenter,
        SaveBillContract.Listener {

    private SaveBillContract.Model model;
    private SaveBillContract.View view;

    public SaveBillPresenter(SaveBillContract.View view) {
        this.view = view;
        this.model = new SaveBillModel();
    }

    @Override
    public void onSaveBillSuccess(BaseBean data) {
        view.onSaveBillSuccess(data);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void onSaveBill(String type, String name, String tax, String address, String phone) {
        view.onStartLoading();
        // This presenter is the listener the model calls back.
        model.onSaveBill(this, type, name, tax, address, phone);
    }
}
