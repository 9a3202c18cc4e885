/*
 * Connects an EditGcjxContract view with a model that this presenter creates itself. A request
 * turns on the view's loading state and goes to the model with this presenter as Listener. Either
 * callback passes the outcome to the view and then ends loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.EditGcjxContract;
import com.torleria.forest.mvp.model.EditGcjxModel;

/**
 * Bridges the view and the model for editing a machinery (Gcjx) entry.
 */
public class EditGcjxPresenter implements EditGcjxContract.Presenter, EditGcjxContract.Listener {

    private EditGcjxContract.View view;
    private EditGcjxContract.Model model;

    /**
     * Each presenter builds its own EditGcjxModel, so the view only has to supply itself.
     */
    public EditGcjxPresenter(EditGcjxContract.View view) {
        this.view = view;
        model = new EditGcjxModel();
    }

    @Override
    public void onEditGcjxSuccess(BaseBean bean) {
        // The result is delivered before loading ends, the same order that onLoadError uses.
        view.onEditGcjxSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void onEditGcjx(String uid, String id, String province_city_town, String address, String lat,
                           String lon, String type, String type_name, String name, String phone,
                           String images, String video, String dun, String xh) {
        // Loading starts before the model call, so the view is already in its loading state even
        // if the result comes back at once.
        view.onStartLoading();
        model.onEditGcjx(this, uid, id, province_city_town, address, lat, lon, type, type_name, name,
                phone, images, video, dun, xh);
    }
}
