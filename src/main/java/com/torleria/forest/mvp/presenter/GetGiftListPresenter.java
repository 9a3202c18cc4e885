/*
 * Fetches the gift list for a token through GetGiftListModel and delivers the GiftListBean to the
 * view, showing loading until the model reports back. The presenter is the listener that the model
 * calls on success or error.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.GiftListBean;
import com.torleria.forest.mvp.contract.GetGiftListContract;
import com.torleria.forest.mvp.model.GetGiftListModel;

/**
 * @package com.torleria.forest.mvp.presenter
 */
public class GetGiftListPresenter implements GetGiftListContract.Presenter, GetGiftListContract.Listener {

    private GetGiftListContract.View view;
    private GetGiftListContract.Model model;

    public GetGiftListPresenter(GetGiftListContract.View view) {
        this.view = view;
        this.model = new GetGiftListModel();
    }

    @Override
    public void onGetGiftListSuccess(GiftListBean bean) {
        // The view gets the list before onEndLoading runs, the same order that onLoadError below
        // uses.
        view.onGetGiftListSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String error) {
        view.onLoadError(error);
        view.onEndLoading();
    }

    @Override
    public void onGetGiftList(String token) {
        view.onStartLoading();
        model.onGetGiftList(this, token);
    }
}
