/*
 * Sends a token and an order string to the model and reports the outcome. onGetOrder starts
 * loading and passes this presenter as listener. The reply comes back as a BaseBean or an error
 * message; either is forwarded to the view, then loading ends.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.GetOrderContract;
import com.torleria.forest.mvp.model.GetOrderModel;

public class GetOrderPresenter implements GetOrderContract.Presenter, GetOrderContract.Listener {
    private GetOrderContract.View view;
    private GetOrderContract.Model model;

    public GetOrderPresenter(GetOrderContract.View view) {
        this.view=view;
        model=new GetOrderModel();
    }

    @Override
    public void onGetOrderSuccess(BaseBean entity) {
        view.onGetOrderSuccess(entity);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String msg) {
        view.onLoadError(msg);
        view.onEndLoading();
    }

    @Override
    public void onGetOrder(String token, String obj) {
        view.onStartLoading();
        model.onGetOrder(this,token,obj);
    }
}
