/*
 * Saves edits to a Hzzc record through EditHzzcModel: onEditHzzc starts loading and forwards the
 * token, id and eleven fields to the model with this presenter as listener; onHzzcSuccess or
 * onLoadError then reaches the view before loading ends.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.EditHzzcContract;
import com.torleria.forest.mvp.model.EditHzzcModel;

public class EditHzzcPresenter implements EditHzzcContract.Presenter, EditHzzcContract.Listener {

    private EditHzzcContract.View view;
    private EditHzzcContract.Model model;

    public EditHzzcPresenter(EditHzzcContract.View view) {
        this.view = view;
        model = new EditHzzcModel();
    }

    @Override
    public void onHzzcSuccess(BaseBean bean) {
        view.onHzzcSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void onEditHzzc(String token, String id, String name, String logo, String desc, String skill, String sheng, String shi, String xian, String address, String phone, String wx, String remarks) {
        view.onStartLoading();
        // The fields keep their incoming order; since all are Strings, a swap here, for example of
        // sheng and shi, would compile and silently send wrong data.
        model.onEditHzzc(this, token, id, name, logo, desc, skill, sheng, shi, xian, address, phone, wx, remarks);
    }
}
