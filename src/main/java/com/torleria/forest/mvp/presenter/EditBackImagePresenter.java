/*
 * Sets a background image by URL through EditBackImageModel; the request shows loading and makes
 * this presenter the model's listener, which relays the BaseBean or error message to the view
 * before ending loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.EditBackImageContract;
import com.torleria.forest.mvp.model.EditBackImageModel;

public class EditBackImagePresenter implements EditBackImageContract.Listener, EditBackImageContract.Presenter {

    private EditBackImageContract.View view;
    private EditBackImageContract.Model model;

    public EditBackImagePresenter(EditBackImageContract.View view) {
        this.view = view;
        model = new EditBackImageModel();
    }

    @Override
    public void onEditBackImageSuccess(BaseBean bean) {
        view.onEditBackImageSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void onEditBackImage(String token, String imgUrl) {
        view.onStartLoading();
        // Only the URL string is sent; this presenter handles no image data.
        model.onEditBackImage(this, token, imgUrl);
    }
}
