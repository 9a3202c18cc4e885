/*
 * Connects the buying-offer form to BuyingOfferModel. onBuyingOffer starts loading and forwards
 * seven strings in order, with the presenter as listener. Results are handed to the view before
 * onEndLoading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.BuyingOfferContract;
import com.torleria.forest.mvp.model.BuyingOfferModel;

public class BuyingOfferPresenter implements BuyingOfferContract.Presenter, BuyingOfferContract.Listener {
    private BuyingOfferContract.View view;
    private BuyingOfferContract.Model model;

    public BuyingOfferPresenter(BuyingOfferContract.View view) {
        this.view = view;
        model = new BuyingOfferModel();
    }


    @Override
    public void onBuyingOfferSuccess(BaseBean baseBean) {
        view.onBuyingOfferSuccess(baseBean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String error) {
        view.onLoadError(error);
        view.onEndLoading();
    }


    @Override
    public void onBuyingOffer(String uid, String name, String address, String phone, String productId, String unitPrice, String quantity) {
        view.onStartLoading();
        // unitPrice and quantity stay strings here; no number parsing or total is computed before
        // the model call.
        model.onBuyingOffer(this,uid,name,address,phone,productId,unitPrice,quantity);
    }
}
