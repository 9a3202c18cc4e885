/*
 * Loads one page of the live shop bag for a user. The request method starts loading and delegates
 * to a GetLiveShopBagModel owned by this presenter, passing itself as listener. Either listener
 * callback reports to the view first and then calls onEndLoading, closing the loading state it
 * opened.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.LiveShopBagBean;
import com.torleria.forest.mvp.contract.GetLiveShopBagContract;
import com.torleria.forest.mvp.model.GetLiveShopBagModel;

public class GetLiveShopBagPresenter implements GetLiveShopBagContract.Presenter, GetLiveShopBagContract.Listener {
    private GetLiveShopBagContract.View view;
    private GetLiveShopBagContract.Model model;

    public GetLiveShopBagPresenter(GetLiveShopBagContract.View view) {
        this.view = view;
        model = new GetLiveShopBagModel();
    }

    @Override
    public void onGetLiveShopBagSuccess(LiveShopBagBean entry) {
        view.onGetLiveShopBagSuccess(entry);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String msg) {
        view.onLoadError(msg);
        view.onEndLoading();
    }

    @Override
    public void onGetLiveShopBag(String token, String userId, int currentPage) {
        view.onStartLoading();
        model.onGetLiveShopBag(this,token,userId,currentPage);
    }
}
