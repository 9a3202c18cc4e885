/*
 * Fetches a message count for a token. onGetMsgCount starts the view's loading state and passes
 * the token to the model with this presenter as listener. The count arrives as a MsgInfo, or an
 * error as text; either is forwarded to the view, then loading ends.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.MsgInfo;
import com.torleria.forest.mvp.contract.GetMsgCountContract;
import com.torleria.forest.mvp.model.GetMsgCountModel;

public class GetMsgCountPresenter implements GetMsgCountContract.Presenter, GetMsgCountContract.Listener {
    private GetMsgCountContract.View view;
    private GetMsgCountContract.Model model;

    public GetMsgCountPresenter(GetMsgCountContract.View view) {
        this.view = view;
        model = new GetMsgCountModel();
    }

    @Override
    public void onGetMsgCountSuccess(MsgInfo msgInfo) {
        view.onGetMsgCountSuccess(msgInfo);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String msg) {
        view.onLoadError(msg);
        view.onEndLoading();
    }

    @Override
    public void onGetMsgCount(String token) {
        view.onStartLoading();
        model.onGetMsgCount(this,token);
    }
}
