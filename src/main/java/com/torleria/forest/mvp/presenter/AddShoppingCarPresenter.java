/*
 * Connects the add-to-cart action to AddShoppingCarModel. onAddShoppingCar shows loading and sends
 * token, uid and goodsId with the presenter as listener. The success or error callback forwards to
 * the view and then ends loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.AddShoppingCarContract;
import com.torleria.forest.mvp.model.AddShoppingCarModel;

public class AddShoppingCarPresenter implements AddShoppingCarContract.Presenter, AddShoppingCarContract.Listener {
    private AddShoppingCarContract.View view;
    private AddShoppingCarContract.Model model;

    public AddShoppingCarPresenter(AddShoppingCarContract.View view) {
        this.view = view;
        model = new AddShoppingCarModel();
    }


    @Override
    public void onAddShoppingCarSuccess(BaseBean baseBean) {
        view.onAddShoppingCarSuccess(baseBean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String error) {
        view.onLoadError(error);
        view.onEndLoading();
    }


    @Override
    public void onAddShoppingCar(String token, String uid, String goodsId) {
        view.onStartLoading();
        // One request per call; repeated taps each start loading and send another request, as
        // nothing here guards against duplicates.
        model.onAddShoppingCar(this,token,uid,goodsId);
    }
}
