/*
 * Connects cancelling a send order to CancelSendOrderModel. The request carries uid, a reason type
 * and free-text reason, but no order id. The presenter is the model's listener, and both callbacks
 * forward to the view before ending loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.CancelSendOrderContract;
import com.torleria.forest.mvp.model.CancelSendOrderModel;

public class CancelSendOrderPresenter implements CancelSendOrderContract.Presenter, CancelSendOrderContract.Listener {
    private CancelSendOrderContract.View view;
    private CancelSendOrderContract.Model model;

    public CancelSendOrderPresenter(CancelSendOrderContract.View view) {
        this.view = view;
        model = new CancelSendOrderModel();
    }

    @Override
    public void onLoadError(String error) {
        view.onLoadError(error);
        view.onEndLoading();
    }

    @Override
    public void onCancelSendOrderSuccess(BaseBean baseBean) {
        view.onCancelSendOrderSuccess(baseBean);
        view.onEndLoading();
    }


    @Override
    public void onCancelSendOrder(String uid, String reasonType, String reason) {
        view.onStartLoading();
        model.onCancelSendOrder(this,uid,reasonType,reason);
    }
}
