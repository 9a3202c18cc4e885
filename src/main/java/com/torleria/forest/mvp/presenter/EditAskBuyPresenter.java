/*
 * Updates an ask-buy entry through EditAskBuyModel: onEditAskBuy starts loading and forwards
 * askBuyId, title, desc, contact name, phone and address with the token, naming this presenter as
 * listener, whose callbacks pass the result to the view and then end loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.EditAskBuyContract;
import com.torleria.forest.mvp.model.EditAskBuyModel;

public class EditAskBuyPresenter implements EditAskBuyContract.Presenter,EditAskBuyContract.Listener {

    private EditAskBuyContract.View view;
    private EditAskBuyContract.Model model;

    public EditAskBuyPresenter(EditAskBuyContract.View view) {
        this.view = view;
        model = new EditAskBuyModel();
    }

    @Override
    public void onEditAskBuySuccess(BaseBean bean) {
        view.onEditAskBuySuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void onEditAskBuy(String token, String askBuyId, String title, String desc, String contactName, String contactPhone, String address) {
        view.onStartLoading();
        // Fields are forwarded unchanged and unchecked, so empty values reach the model.
        model.onEditAskBuy(this, token, askBuyId, title, desc, contactName, contactPhone, address);
    }
}
