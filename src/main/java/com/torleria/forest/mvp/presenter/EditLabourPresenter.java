/*
 * Updates a labour record through EditLabourModel. The name onEditLabour is overloaded: the
 * version taking a BaseBean is the model's success callback, while the version taking strings
 * starts loading and sends the request with this presenter as listener; the callbacks relay
 * results to the view before ending loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.EditLabourContract;
import com.torleria.forest.mvp.model.EditLabourModel;

public class EditLabourPresenter implements EditLabourContract.Presenter,EditLabourContract.Listener {

    private EditLabourContract.View view;
    private EditLabourContract.Model model;

    public EditLabourPresenter(EditLabourContract.View view) {
        this.view = view;
        model = new EditLabourModel();
    }

    @Override
    public void onEditLabour(BaseBean bean) {
        view.onEditLabour(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    /**
     * Ten profile fields follow token and id, all passed to the model in this order.
     */
    @Override
    public void onEditLabour(String token, String id, String name, String head, String intro, String skill, String province, String city, String area, String street, String phone, String email) {
        view.onStartLoading();
        model.onEditLabour(this, token, id, name, head, intro, skill, province, city, area, street, phone, email);
    }
}
