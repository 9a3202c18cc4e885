/*
 * Deletes a video by id through DelVideoModel; this presenter starts loading, passes itself as the
 * model's listener, and relays the BaseBean or error message to the view followed by onEndLoading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.DelVideoContract;
import com.torleria.forest.mvp.model.DelVideoModel;

public class DelVideoPresenter implements DelVideoContract.Presenter,DelVideoContract.Listener {

    private DelVideoContract.View view;
    private DelVideoContract.Model model;

    public DelVideoPresenter(DelVideoContract.View view) {
        this.view = view;
        model = new DelVideoModel();
    }

    @Override
    public void onDelVideoSuccess(BaseBean bean) {
        view.onDelVideoSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void onDelVideo(String token, String id) {
        // Token and id are passed unchanged; no check on either happens here.
        view.onStartLoading();
        model.onDelVideo(this, token, id);
    }
}
