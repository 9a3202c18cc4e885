/*
 * Saves edits to an artisan record via EditArtisanModel: the request shows loading and passes the
 * token, id and eleven profile fields, in order, to the model with this presenter as listener;
 * success or error is then relayed to the view before loading ends.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.EditArtisanContract;
import com.torleria.forest.mvp.model.EditArtisanModel;

public class EditArtisanPresenter implements EditArtisanContract.Presenter,EditArtisanContract.Listener {

    private EditArtisanContract.View view;
    private EditArtisanContract.Model model;

    public EditArtisanPresenter(EditArtisanContract.View view) {
        this.view = view;
        model = new EditArtisanModel();
    }

    @Override
    public void onEditArtisanSuccess(BaseBean bean) {
        view.onEditArtisanSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void onEditArtisan(String token, String id, String name, String head, String intro, String skill, String province, String city, String area, String street, String phone, String email, String remarks) {
        view.onStartLoading();
        // All parameters are Strings, so the compiler cannot catch a reordering; keep this list
        // matching the model method's parameter order.
        model.onEditArtisan(this, token, id, name, head, intro, skill, province, city, area, street, phone, email, remarks);
    }
}
