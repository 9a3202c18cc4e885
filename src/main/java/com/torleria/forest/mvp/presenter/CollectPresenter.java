/*
 * Connects collecting to CollectModel for two targets, videos and products. Each request starts
 * loading and passes the presenter as listener. Both request kinds report through the same
 * onCollectSuccess, then loading ends.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.CollectContract;
import com.torleria.forest.mvp.model.CollectModel;

public class CollectPresenter implements CollectContract.Presenter, CollectContract.Listener {
    private CollectContract.View view;
    private CollectContract.Model model;

    public CollectPresenter(CollectContract.View view) {
        this.view = view;
        model = new CollectModel();
    }


    @Override
    public void onCollectSuccess(BaseBean baseBean) {
        view.onCollectSuccess(baseBean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String error) {
        view.onLoadError(error);
        view.onEndLoading();
    }

    @Override
    public void onCollectVideo(String uid, String watchId) {
        view.onStartLoading();
        model.onCollectVideo(this,uid,watchId);
    }

    /**
     * The view gets the same success callback as for a video, so it must know which request it
     * made.
     */
    @Override
    public void onCollectProduct(String uid, String productId) {
        view.onStartLoading();
        model.onCollectProduct(this,uid,productId);
    }
}
