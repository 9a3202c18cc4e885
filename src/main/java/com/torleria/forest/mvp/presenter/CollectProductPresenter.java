/*
 * Connects a view to a CollectProductModel: a request shows loading and goes to the model with
 * this presenter as listener, and either callback passes the outcome to the view before ending
 * loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.CollectProductBean;
import com.torleria.forest.mvp.contract.CollectProductContract;
import com.torleria.forest.mvp.model.CollectProductModel;

public class CollectProductPresenter implements CollectProductContract.Presenter,CollectProductContract.Listener {

    private CollectProductContract.View view;
    private CollectProductContract.Model model;

    public CollectProductPresenter(CollectProductContract.View view) {
        this.view = view;
        model = new CollectProductModel();
    }

    @Override
    public void onGetCollectProductSuccess(CollectProductBean bean) {
        view.onGetCollectProductSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void onGetCollectProduct(String token, int page) {
        view.onStartLoading();
        model.onGetCollectProduct(this, token, page);
    }
}
