/*
 * Sends a password reset made of a phone, a captcha and a new password through ForgotPwdModel and
 * relays the result to the view. Unlike most requests in this package, it passes no token. The
 * presenter acts as its own model listener.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.ForgotPwdContract;
import com.torleria.forest.mvp.model.ForgotPwdModel;

/**
 * @package com.torleria.forest.mvp.presenter
 */
public class ForgotPwdPresenter implements ForgotPwdContract.Presenter, ForgotPwdContract.Listener {

    private ForgotPwdContract.View view;
    private ForgotPwdContract.Model model;

    public ForgotPwdPresenter(ForgotPwdContract.View view) {
        this.view = view;
        this.model = new ForgotPwdModel();
    }

    @Override
    public void onForgotPwdSuccess(BaseBean bean) {
        view.onForgotPwdSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String error) {
        view.onLoadError(error);
        view.onEndLoading();
    }

    @Override
    public void onForgotPwd(String phone, String captcha, String password) {
        // The only onEndLoading calls in this class are in the two callbacks above, so the loading
        // indicator closes only when the model reports back.
        view.onStartLoading();
        model.onForgotPwd(this, phone, captcha, password);
    }

}
