/*
 * Removes cart items through DelCartModel, sending the token and an array of cart ids in one
 * request; this presenter is the model's listener and forwards the BaseBean or error to the view,
 * ending loading after each.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.DelCartContract;
import com.torleria.forest.mvp.model.DelCartModel;

public class DelCartPresenter implements DelCartContract.Listener, DelCartContract.Presenter {

    private DelCartContract.View view;
    private DelCartContract.Model model;

    public DelCartPresenter(DelCartContract.View view) {
        this.view = view;
        model = new DelCartModel();
    }

    @Override
    public void onDelCarSuccess(BaseBean bean) {
        view.onDelCarSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void onDelCar(String token, String[] cartIdArray) {
        view.onStartLoading();
        // The array reference is handed on as is; an empty or null array is not filtered here.
        model.onDelCar(this, token, cartIdArray);
    }
}
