/*
 * Deletes an order by id via DelOrderModel: the request shows loading and registers this presenter
 * as listener, and each callback relays its result to the view before calling onEndLoading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.DelOrderContract;
import com.torleria.forest.mvp.model.DelOrderModel;

public class DelOrderPresenter implements DelOrderContract.Presenter, DelOrderContract.Listener {

    private DelOrderContract.View view;
    private DelOrderContract.Model model;

    public DelOrderPresenter(DelOrderContract.View view) {
        this.view = view;
        model = new DelOrderModel();
    }

    @Override
    public void onDelOrderSuccess(BaseBean bean) {
        view.onDelOrderSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void onDelOrder(String token, String id) {
        // Loading is shown before the model is called, so a callback during the call still ends
        // loading after it starts.
        view.onStartLoading();
        model.onDelOrder(this, token, id);
    }
}
