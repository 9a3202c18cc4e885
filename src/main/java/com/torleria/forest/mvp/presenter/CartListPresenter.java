/*
 * Connects the cart screen to CartListModel. onCartList starts loading and asks for the cart of
 * the given uid, with the presenter as listener. The resulting ShopCarList or error text goes to
 * the view before loading ends.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.ShopCarList;
import com.torleria.forest.mvp.contract.CartListContract;
import com.torleria.forest.mvp.model.CartListModel;

public class CartListPresenter implements CartListContract.Presenter, CartListContract.Listener {
    private CartListContract.View view;
    private CartListContract.Model model;

    public CartListPresenter(CartListContract.View view) {
        this.view = view;
        model = new CartListModel();
    }


    @Override
    public void onCartListSuccess(ShopCarList shopCarList) {
        view.onCartListSuccess(shopCarList);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String error) {
        view.onLoadError(error);
        view.onEndLoading();
    }


    @Override
    public void onCartList(String uid) {
        view.onStartLoading();
        // The view must already be able to show a loading state, since it is started before every
        // fetch.
        model.onCartList(this,uid);
    }
}
