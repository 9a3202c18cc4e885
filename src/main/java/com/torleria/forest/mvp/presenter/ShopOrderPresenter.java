/*
 * Loads a page of OrderList for a user and order type key through a ShopOrderModel. The view shows
 * loading during the call and gets the list or an error message from the listener callbacks, each
 * of which ends loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.OrderList;
import com.torleria.forest.mvp.contract.ShopOrderContract;
import com.torleria.forest.mvp.model.ShopOrderModel;

public class ShopOrderPresenter implements ShopOrderContract.Presenter,
        ShopOrderContract.Listener {

    private ShopOrderContract.Model model;
    private ShopOrderContract.View view;

    public ShopOrderPresenter(ShopOrderContract.View view) {
        this.view = view;
        this.model = new ShopOrderModel();
    }

    @Override
    public void onShopOrderSuccess(OrderList data) {
        view.onShopOrderSuccess(data);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void onShopOrder(String userId, int pageNum, String orderTypeKey) {
        view.onStartLoading();
        // This presenter is the model's listener.
        model.onShopOrder(this, userId, pageNum, orderTypeKey);
    }
}
