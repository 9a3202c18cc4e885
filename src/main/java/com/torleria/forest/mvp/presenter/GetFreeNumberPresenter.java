/*
 * Sends a GetFreeNumber request for a token through GetFreeNumberModel and forwards the BaseBean
 * reply to the view. The BaseBean onGetFreeNumber is the callback the model invokes as listener,
 * and the String overload shows loading and starts the call.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.GetFreeNumberContract;
import com.torleria.forest.mvp.model.GetFreeNumberModel;

/**
 * @package com.torleria.forest.mvp.presenter
 */
public class GetFreeNumberPresenter implements GetFreeNumberContract.Presenter, GetFreeNumberContract.Listener {

    private GetFreeNumberContract.View view;
    private GetFreeNumberContract.Model model;

    public GetFreeNumberPresenter(GetFreeNumberContract.View view) {
        this.view = view;
        this.model = new GetFreeNumberModel();
    }

    @Override
    public void onGetFreeNumber(BaseBean bean) {
        // The bean is passed on as received, and reading its contents is left to the view.
        view.onGetFreeNumber(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String error) {
        view.onLoadError(error);
        view.onEndLoading();
    }

    @Override
    public void onGetFreeNumber(String token) {
        view.onStartLoading();
        model.onGetFreeNumber(this, token);
    }
}
