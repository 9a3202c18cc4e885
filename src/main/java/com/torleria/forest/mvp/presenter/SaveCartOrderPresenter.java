/*
 * Places a cart order from an address id, a list of MerchantBean entries and a remark through a
 * SaveCartOrderModel. The reply arrives as a CartSaveInfo on success or as a message on error, and
 * either path forwards to the view and ends its loading state.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.CartSaveInfo;
import com.torleria.forest.bean.MerchantBean;
import com.torleria.forest.mvp.contract.SaveCartOrderContract;
import com.torleria.forest.mvp.model.SaveCartOrderModel;

import java.util.List;

public class SaveCartOrderPresenter implements SaveCartOrderContract.Presenter,
        SaveCartOrderContract.Listener {

    private SaveCartOrderContract.Model model;
    private SaveCartOrderContract.View view;

    public SaveCartOrderPresenter(SaveCartOrderContract.View view) {
        this.view = view;
        this.model = new SaveCartOrderModel();
    }

    @Override
    public void onSaveCartOrderSuccess(CartSaveInfo data) {
        view.onSaveCartOrderSuccess(data);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void onSaveCartOrder(String addressId, List<MerchantBean> list, String remark) {
        view.onStartLoading();
        // The list is passed on as the same reference, and this presenter receives the model's
        // reply.
        model.onSaveCartOrder(this, addressId, list, remark);
    }
}
