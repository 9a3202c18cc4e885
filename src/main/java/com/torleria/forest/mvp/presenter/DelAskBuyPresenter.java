/*
 * Deletes one ask-buy entry by id through DelAskBuyModel: onDelAskBuy starts loading and calls the
 * model with this presenter, and the model's callbacks pass the BaseBean or error message to the
 * view, then end loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.DelAskBuyContract;
import com.torleria.forest.mvp.model.DelAskBuyModel;

public class DelAskBuyPresenter implements DelAskBuyContract.Presenter,DelAskBuyContract.Listener {

    private DelAskBuyContract.View view;
    private DelAskBuyContract.Model model;

    public DelAskBuyPresenter(DelAskBuyContract.View view) {
        this.view = view;
        model = new DelAskBuyModel();
    }

    @Override
    public void onDelAskBuySuccess(BaseBean bean) {
        view.onDelAskBuySuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        // Failure takes the same path as success, so loading ends either way.
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void onDelAskBuy(String token, String id) {
        view.onStartLoading();
        model.onDelAskBuy(this, token, id);
    }
}
