/*
 * Sends a number, expressCompany and expressNo to a SendGoodsModel. The view shows loading during
 * the call, and the model's success or error is forwarded to the view, after which loading ends.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.SendGoodsContract;
import com.torleria.forest.mvp.model.SendGoodsModel;

public class SendGoodsPresenter implements SendGoodsContract.Presenter,
        SendGoodsContract.Listener {

    private SendGoodsContract.Model model;
    private SendGoodsContract.View view;

    public SendGoodsPresenter(SendGoodsContract.View view) {
        this.view = view;
        this.model = new SendGoodsModel();
    }

    @Override
    public void onSendGoodsSuccess(BaseBean data) {
        view.onSendGoodsSuccess(data);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void onSendGoods(String number, String expressCompany, String expressNo) {
        view.onStartLoading();
        // This presenter is the listener for the model's reply.
        model.onSendGoods(this, number, expressCompany, expressNo);
    }
}
