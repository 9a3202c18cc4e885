/*
 * Requests an SMS for a phone number through a SendSmsModel. It sets the view to loading first and
 * forwards the model's success reply or error message to the view before ending loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.SendSmsContract;
import com.torleria.forest.mvp.model.SendSmsModel;

public class SendSmsPresenter implements SendSmsContract.Presenter,
        SendSmsContract.Listener {

    private SendSmsContract.Model model;
    private SendSmsContract.View view;

    public SendSmsPresenter(SendSmsContract.View view) {
        this.view = view;
        this.model = new SendSmsModel();
    }

    @Override
    public void onSendSmsSuccess(BaseBean data) {
        view.onSendSmsSuccess(data);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void onSendSms(String phone) {
        view.onStartLoading();
        // The presenter receives the reply as the listener.
        model.onSendSms(this, phone);
    }
}
