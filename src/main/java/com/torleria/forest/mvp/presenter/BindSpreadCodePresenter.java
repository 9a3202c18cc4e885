/*
 * Connects spread-code binding to BindSpreadCodeModel. onBindSpreadCode starts loading and sends
 * uid and the code with the presenter as listener. The success or error callback then forwards to
 * the view before loading ends.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.BindSpreadCodeContract;
import com.torleria.forest.mvp.model.BindSpreadCodeModel;

public class BindSpreadCodePresenter implements BindSpreadCodeContract.Presenter, BindSpreadCodeContract.Listener {
    private BindSpreadCodeContract.View view;
    private BindSpreadCodeContract.Model model;

    public BindSpreadCodePresenter(BindSpreadCodeContract.View view) {
        this.view = view;
        model = new BindSpreadCodeModel();
    }


    @Override
    public void onBindSpreadCodeSuccess(BaseBean baseBean) {
        view.onBindSpreadCodeSuccess(baseBean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String error) {
        view.onLoadError(error);
        view.onEndLoading();
    }


    @Override
    public void onBindSpreadCode(String uid, String spreadCode) {
        view.onStartLoading();
        // The code is forwarded as given; any format check must happen in the view or the model.
        model.onBindSpreadCode(this,uid,spreadCode);
    }
}
