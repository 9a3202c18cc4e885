/*
 * Fetches a page of ask-buy entries by keyword. One request method feeds three success callbacks,
 * all carrying a MineAskBuyInfo; which one runs is not decided here. Each callback, and
 * onLoadError, calls its matching view method and then onEndLoading. A view using this presenter
 * has to handle all three results, since any of them can close the single loading state that
 * onGetMineAskbuy opens.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.MineAskBuyInfo;
import com.torleria.forest.mvp.contract.GetMineAskBuyContract;
import com.torleria.forest.mvp.model.GetMineAskBuyModel;

public class GetMineAskbuyPresenter implements GetMineAskBuyContract.Presenter, GetMineAskBuyContract.Listener {
    private GetMineAskBuyContract.View view;
    private GetMineAskBuyContract.Model model;

    public GetMineAskbuyPresenter(GetMineAskBuyContract.View view) {
        this.view = view;
        model = new GetMineAskBuyModel();
    }

    @Override
    public void onGetMineAskBuySuccess(MineAskBuyInfo mineAskBuyInfo) {
        view.onGetMineAskBuySuccess(mineAskBuyInfo);
        view.onEndLoading();
    }

    @Override
    public void onGetMineEndAskBuySuccess(MineAskBuyInfo mineAskBuyInfo) {
        view.onGetMineEndAskBuySuccess(mineAskBuyInfo);
        view.onEndLoading();
    }

    @Override
    public void onGetMineAbortAskBuySuccess(MineAskBuyInfo mineAskBuyInfo) {
        view.onGetMineAbortAskBuySuccess(mineAskBuyInfo);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String msg) {
        view.onLoadError(msg);
        view.onEndLoading();
    }

    @Override
    public void onGetMineAskbuy(String token, String keyword, int currentPage) {
        view.onStartLoading();
        // currentPage is an int, passed as is; keyword may be any String the caller gives.
        model.onGetMineAskbuy(this, token, keyword, currentPage);
    }
}
