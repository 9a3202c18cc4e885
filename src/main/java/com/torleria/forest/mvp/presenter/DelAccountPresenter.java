/*
 * Sends an account deletion request for a token via DelAccountModel with this presenter as
 * listener; loading starts before the call, and the success BaseBean or error message goes to the
 * view before onEndLoading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.DelAccountContract;
import com.torleria.forest.mvp.model.DelAccountModel;

public class DelAccountPresenter implements DelAccountContract.Presenter, DelAccountContract.Listener {

    private DelAccountContract.View view;
    private DelAccountContract.Model model;

    public DelAccountPresenter(DelAccountContract.View view) {
        this.view = view;
        model = new DelAccountModel();
    }

    @Override
    public void onDelAccountSuccess(BaseBean bean) {
        // The view receives the result before loading ends, so its handler runs while the loading
        // state is still shown.
        view.onDelAccountSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void onDelAccount(String token) {
        view.onStartLoading();
        model.onDelAccount(this, token);
    }
}
