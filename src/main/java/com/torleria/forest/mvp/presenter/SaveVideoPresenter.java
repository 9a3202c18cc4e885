/*
 * Submits a video entry made of user, title, content, address, media and product fields through a
 * SaveVideoModel. The view enters loading before the call, and the model's reply reaches this
 * presenter, which forwards it to the view and ends loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.SaveVideoContract;
import com.torleria.forest.mvp.model.SaveVideoModel;

public class SaveVideoPresenter implements SaveVideoContract.Presenter,
        SaveVideoContract.Listener {

    private SaveVideoContract.Model model;
    private SaveVideoContract.View view;

    public SaveVideoPresenter(SaveVideoContract.View view) {
        this.view = view;
        this.model = new SaveVideoModel();
    }

    @Override
    public void onSaveVideoSuccess(BaseBean data) {
        view.onSaveVideoSuccess(data);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void onSaveVideo(String userId, String userName, String userHeader, String title, String
            content, String address, String addressId, String video, String image, String
                                    productName, String productId) {
        view.onStartLoading();
        // Eleven strings go to the model by position, so their order must match its signature.
        model.onSaveVideo(this, userId, userName, userHeader, title, content, address, addressId,
                video, image, productName, productId);
    }
}
