/*
 * Loads a page of products, either from the model's own endpoint or from a given url. Both
 * onGetMineProduct overloads start loading and call the model overload with the same arguments
 * plus this presenter as listener. Both share one success and one error callback, each forwarding
 * to the view and then ending loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.ProductListBean;
import com.torleria.forest.mvp.contract.GetMineProductContract;
import com.torleria.forest.mvp.model.GetMineProductModel;

public class GetMineProductPresenter implements GetMineProductContract.Presenter, GetMineProductContract.Listener {
    private GetMineProductContract.View view;
    private GetMineProductContract.Model model;

    public GetMineProductPresenter(GetMineProductContract.View view) {
        this.view = view;
        model = new GetMineProductModel();
    }

    @Override
    public void onGetMineProductSuccess(ProductListBean bean) {
        view.onGetMineProductSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String msg) {
        view.onLoadError(msg);
        view.onEndLoading();
    }

    @Override
    public void onGetMineProduct(String token, int currentPage) {
        view.onStartLoading();
        model.onGetMineProduct(this, token, currentPage);
    }

    @Override
    public void onGetMineProduct(String token, String url, int currentPage) {
        view.onStartLoading();
        model.onGetMineProduct(this, token, url, currentPage);
    }
}
