/*
 * Requests a free trial for the given token through FreeTrialModel and forwards the BaseBean reply
 * to the view, with loading shown while the request runs. The presenter serves as the model's
 * listener: onFreeTrial(BaseBean) is the callback and onFreeTrial(String) starts the request.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.FreeTrialContract;
import com.torleria.forest.mvp.model.FreeTrialModel;

/**
 * @package com.torleria.forest.mvp.presenter
 */
public class FreeTrialPresenter implements FreeTrialContract.Presenter, FreeTrialContract.Listener {

    private FreeTrialContract.View view;
    private FreeTrialContract.Model model;

    public FreeTrialPresenter(FreeTrialContract.View view) {
        this.view = view;
        this.model = new FreeTrialModel();
    }

    @Override
    public void onFreeTrial(BaseBean bean) {
        view.onFreeTrial(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String error) {
        view.onLoadError(error);
        view.onEndLoading();
    }

    @Override
    public void onFreeTrial(String token) {
        view.onStartLoading();
        model.onFreeTrial(this, token);
    }
}
