/*
 * Deletes a product by id through DelProductModel, with loading started before the request and
 * this presenter receiving the model's success BaseBean or error message, passing either to the
 * view and then ending loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.DelProductContract;
import com.torleria.forest.mvp.model.DelProductModel;

public class DelProductPresenter implements DelProductContract.Presenter, DelProductContract.Listener {

    private DelProductContract.View view;
    private DelProductContract.Model model;

    public DelProductPresenter(DelProductContract.View view) {
        this.view = view;
        model = new DelProductModel();
    }

    @Override
    public void onDelProductSuccess(BaseBean bean) {
        view.onDelProductSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        // The error message is forwarded as received, with no fallback for null or empty text.
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void onDelProduct(String token, String id) {
        view.onStartLoading();
        model.onDelProduct(this, token, id);
    }
}
