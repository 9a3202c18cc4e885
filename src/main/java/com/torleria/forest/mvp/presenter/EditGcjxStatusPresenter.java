/*
 * Changes the status of a Gcjx entry through EditGcjxStatusModel: the request starts loading and
 * passes token, id and status to the model with this presenter as listener, and both callbacks
 * relay the outcome to the view, then end loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.EditGcjxStatusContract;
import com.torleria.forest.mvp.model.EditGcjxStatusModel;

public class EditGcjxStatusPresenter implements EditGcjxStatusContract.Presenter, EditGcjxStatusContract.Listener {

    private EditGcjxStatusContract.View view;
    private EditGcjxStatusContract.Model model;

    public EditGcjxStatusPresenter(EditGcjxStatusContract.View view) {
        this.view = view;
        model = new EditGcjxStatusModel();
    }

    @Override
    public void onEditGcjxStatus(String token, String id, String status) {
        view.onStartLoading();
        // status is a string passed through without parsing or range checks.
        model.onEditGcjxStatus(this, token, id, status);
    }

    @Override
    public void onEditGcjxStatusSuccess(BaseBean baseBean) {
        view.onEditGcjxStatusSuccess(baseBean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }
}
