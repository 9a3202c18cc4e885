/*
 * Loads one order's detail. onGetOrderDetail is overloaded: the (String, String) form is the
 * request, which starts loading and asks the model with this presenter as listener; the
 * OrderDetail form is the listener callback, which forwards the detail and ends loading. Errors
 * take the same path through onLoadError.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.OrderDetail;
import com.torleria.forest.mvp.contract.GetOrderDetailContract;
import com.torleria.forest.mvp.model.GetOrderDetailModel;

public class GetOrderDetailPresenter implements GetOrderDetailContract.Presenter, GetOrderDetailContract.Listener {

    private GetOrderDetailContract.View view;
    private GetOrderDetailContract.Model model;

    public GetOrderDetailPresenter(GetOrderDetailContract.View view) {
        this.view = view;
        model = new GetOrderDetailModel();

    }

    @Override
    public void onGetOrderDetail(OrderDetail obj) {
        view.onGetOrderDetail(obj);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String msg) {
        view.onLoadError(msg);
        view.onEndLoading();
    }

    @Override
    public void onGetOrderDetail(String token, String orderId) {
        view.onStartLoading();
        model.onGetOrderDetail(this, token, orderId);
    }
}
