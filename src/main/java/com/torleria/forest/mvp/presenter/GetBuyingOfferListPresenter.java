/*
 * Loads the buying offers for one id through GetBuyingOfferListModel and passes the
 * BuyingOfferListInfo to the view. The presenter passes itself as the listener, so the reply
 * arrives through onGetBuyingOfferListSuccess or onLoadError.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BuyingOfferListInfo;
import com.torleria.forest.mvp.contract.GetBuyingOfferListContract;
import com.torleria.forest.mvp.model.GetBuyingOfferListModel;

public class GetBuyingOfferListPresenter implements GetBuyingOfferListContract.Presenter, GetBuyingOfferListContract.Listener {
    private GetBuyingOfferListContract.View view;
    private GetBuyingOfferListContract.Model model;

    public GetBuyingOfferListPresenter(GetBuyingOfferListContract.View view) {
        this.view = view;
        this.model = new GetBuyingOfferListModel();
    }

    @Override
    public void onGetBuyingOfferListSuccess(BuyingOfferListInfo bean) {
        view.onGetBuyingOfferListSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String error) {
        view.onLoadError(error);
        view.onEndLoading();
    }

    @Override
    public void onGetBuyingOfferList(String id) {
        // Only an id is sent, with no token, so this presenter attaches no user credential to the
        // request.
        view.onStartLoading();
        model.onGetBuyingOfferList(this, id);
    }
}
