/*
 * Sets a Hzzc record's status through EditHzzcStatusModel: onEditHzzc starts loading and sends
 * token, id and status with this presenter as listener, and the success BaseBean or error message
 * goes to the view before onEndLoading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.EditHzzcStatusContract;
import com.torleria.forest.mvp.model.EditHzzcStatusModel;

public class EditHzzcStatusPresenter implements EditHzzcStatusContract.Presenter, EditHzzcStatusContract.Listener {

    private EditHzzcStatusContract.View view;
    private EditHzzcStatusContract.Model model;

    public EditHzzcStatusPresenter(EditHzzcStatusContract.View view) {
        this.view = view;
        model = new EditHzzcStatusModel();
    }

    @Override
    public void onEditHzzcSuccess(BaseBean bean) {
        view.onEditHzzcSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    /**
     * Shares its name with the request method in EditHzzcPresenter but takes only three strings
     * here.
     */
    @Override
    public void onEditHzzc(String token, String id, String status) {
        view.onStartLoading();
        model.onEditHzzc(this, token, id, status);
    }
}
