/*
 * Updates an address through EditAddressModel: onEditAddress starts loading and forwards the
 * token, id and seven contact and address fields to the model with this presenter as listener, and
 * each callback gives the view its result before ending loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.EditAddressContract;
import com.torleria.forest.mvp.model.EditAddressModel;

public class EditAddressPresenter implements EditAddressContract.Listener, EditAddressContract.Presenter {

    private EditAddressContract.View view;
    private EditAddressContract.Model model;

    public EditAddressPresenter(EditAddressContract.View view) {
        this.view = view;
        model = new EditAddressModel();
    }

    @Override
    public void onEditAddressSuccess(BaseBean bean) {
        view.onEditAddressSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void onEditAddress(String token, String id, String name, String phone, String province, String city, String area, String street, String address) {
        view.onStartLoading();
        // Arguments go to the model in the order they arrive; swapping two of these same-typed
        // strings here would compile but send the wrong fields.
        model.onEditAddress(this, token, id, name, phone, province, city, area, street, address);
    }
}
