/*
 * Requests a live access token using the caller's token. onGetLiveAccToken starts the view's
 * loading state and asks the model, passing this presenter as listener. The reply, a BaseBean or
 * an error message, goes to the view before loading is ended.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.GetLiveAccTokenContract;
import com.torleria.forest.mvp.model.GetLiveAccTokenModel;

public class GetLiveAccTokenPresenter implements GetLiveAccTokenContract.Listener, GetLiveAccTokenContract.Presenter {

    private GetLiveAccTokenContract.View view;
    private GetLiveAccTokenContract.Model model;

    public GetLiveAccTokenPresenter(GetLiveAccTokenContract.View view) {
        this.view=view;
        model = new GetLiveAccTokenModel();
    }

    @Override
    public void onGetLiveAccTokenSuccess(BaseBean baseBean) {
        // The view handles the bean while still in its loading state; onEndLoading follows.
        view.onGetLiveAccTokenSuccess(baseBean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String msg) {
        view.onLoadError(msg);
        view.onEndLoading();
    }

    @Override
    public void onGetLiveAccToken(String token) {
        view.onStartLoading();
        model.onGetLiveAccToken(this,token);
    }
}
