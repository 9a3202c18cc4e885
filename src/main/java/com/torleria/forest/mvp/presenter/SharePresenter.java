/*
 * Reports a user's share of a video, a product or an ask-buy entry through a ShareModel. The three
 * request methods share one pair of callbacks: any of them starts loading, and the single success
 * or error callback forwards to the view and ends loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.ShareContract;
import com.torleria.forest.mvp.model.ShareModel;

public class SharePresenter implements ShareContract.Presenter,
        ShareContract.Listener {

    private ShareContract.Model model;
    private ShareContract.View view;

    public SharePresenter(ShareContract.View view) {
        this.view = view;
        this.model = new ShareModel();
    }

    @Override
    public void onShareSuccess(BaseBean data) {
        view.onShareSuccess(data);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void onShareVideo(String userId, String videoId) {
        view.onStartLoading();
        // Because all three share types reply through onShareSuccess, the view cannot tell from
        // the callback which request answered.
        model.onShareVideo(this, userId, videoId);
    }

    @Override
    public void onShareProduct(String userId, String productId) {
        view.onStartLoading();
        model.onShareProduct(this, userId, productId);
    }

    @Override
    public void onShareAskBuy(String userId, String askBuyId) {
        view.onStartLoading();
        model.onShareAskBuy(this, userId, askBuyId);
    }
}
