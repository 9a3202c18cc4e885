/*
 * Deletes a saved address by id through DeleteAddressModel: the request marks loading and hands
 * this presenter to the model, whose success or error callback gives the view its result and then
 * ends loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.DeleteAddressContract;
import com.torleria.forest.mvp.model.DeleteAddressModel;

public class DeleteAddressPresenter implements DeleteAddressContract.Listener, DeleteAddressContract.Presenter {

    private DeleteAddressContract.View view;
    private DeleteAddressContract.Model model;

    public DeleteAddressPresenter(DeleteAddressContract.View view) {
        this.view = view;
        model = new DeleteAddressModel();
    }

    @Override
    public void onDeleteAddressSuccess(BaseBean bean) {
        // The result goes to the view before onEndLoading, so the view handles it while still in
        // its loading state.
        view.onDeleteAddressSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void onDeleteAddress(String token, String id) {
        view.onStartLoading();
        model.onDeleteAddress(this, token, id);
    }
}
