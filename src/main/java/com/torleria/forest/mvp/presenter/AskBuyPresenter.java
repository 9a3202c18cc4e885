/*
 * Connects the ask-buy list screen to AskBuyModel. onAskBuy starts loading and passes token and
 * page with the presenter as listener. The returned AskBuyListBean or error text goes to the view
 * before loading ends.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.AskBuyListBean;
import com.torleria.forest.mvp.contract.AskBuyContract;
import com.torleria.forest.mvp.model.AskBuyModel;

public class AskBuyPresenter implements AskBuyContract.Listener, AskBuyContract.Presenter {
    private AskBuyContract.View view;
    private AskBuyContract.Model model;

    public AskBuyPresenter(AskBuyContract.View view) {
        this.view = view;
        model = new AskBuyModel();
    }


    @Override
    public void onAskBuySuccess(AskBuyListBean askBuyListBean) {
        view.onAskBuySuccess(askBuyListBean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String error) {
        view.onLoadError(error);
        view.onEndLoading();
    }

    @Override
    public void onAskBuy(String token, int page) {
        view.onStartLoading();
        // The page is passed unchanged; unlike the video list builders, nothing here raises values
        // below 1.
        model.onAskBuy(this,token,page);
    }
}
