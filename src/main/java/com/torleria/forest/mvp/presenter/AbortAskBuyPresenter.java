/*
 * Connects an abort-ask-buy screen to AbortAskBuyModel. The request method turns on the view's
 * loading state and hands itself to the model as listener. The model's reply comes back through
 * the two callbacks, which forward to the view and then end loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.AbortAskBuyContract;
import com.torleria.forest.mvp.model.AbortAskBuyModel;

public class AbortAskBuyPresenter implements AbortAskBuyContract.Presenter, AbortAskBuyContract.Listener {
    private AbortAskBuyContract.View view;
    private AbortAskBuyContract.Model model;

    public AbortAskBuyPresenter(AbortAskBuyContract.View view) {
        this.view = view;
        model = new AbortAskBuyModel();
    }


    @Override
    public void onAbortAskBuySuccess(BaseBean baseBean) {
        view.onAbortAskBuySuccess(baseBean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String error) {
        view.onLoadError(error);
        view.onEndLoading();
    }


    @Override
    public void onAbortAskBuy(String token, String uid, String askBuyId) {
        view.onStartLoading();
        // Passing this as the listener is why the presenter implements both contract interfaces.
        model.onAbortAskBuy(this,token,uid,askBuyId);
    }
}
