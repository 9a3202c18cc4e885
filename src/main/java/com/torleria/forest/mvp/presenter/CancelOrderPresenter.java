/*
 * Connects order cancellation to CancelOrderModel. onCancelOrder starts loading and sends uid and
 * orderId with the presenter as listener. The success or error callback forwards to the view and
 * then ends loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.CancelOrderContract;
import com.torleria.forest.mvp.model.CancelOrderModel;

public class CancelOrderPresenter implements CancelOrderContract.Presenter, CancelOrderContract.Listener {
    private CancelOrderContract.View view;
    private CancelOrderContract.Model model;

    public CancelOrderPresenter(CancelOrderContract.View view) {
        this.view = view;
        model = new CancelOrderModel();
    }


    @Override
    public void onCancelOrderSuccess(BaseBean baseBean) {
        view.onCancelOrderSuccess(baseBean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String error) {
        view.onLoadError(error);
        view.onEndLoading();
    }


    @Override
    public void onCancelOrder(String uid, String orderId) {
        view.onStartLoading();
        // No token is passed; the model receives only these two ids.
        model.onCancelOrder(this,uid,orderId);
    }
}
