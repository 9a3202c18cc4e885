/*
 * Loads a message list. Two onGetMsgList overloads differ only by an optional url: two strings go
 * to the model's two-string form, three to its three-string form. Both start loading first and
 * register this presenter as listener, so one success and one error callback serve both and end
 * loading after forwarding.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.MsgListBean;
import com.torleria.forest.mvp.contract.GetMsgListContract;
import com.torleria.forest.mvp.model.GetMsgListModel;

public class GetMsgListPresenter implements GetMsgListContract.Presenter, GetMsgListContract.Listener {
    private GetMsgListContract.View view;
    private GetMsgListContract.Model model;

    public GetMsgListPresenter(GetMsgListContract.View view) {
        this.view = view;
        model = new GetMsgListModel();
    }

    @Override
    public void onGetMsgListSuccess(MsgListBean msgListBean) {
        view.onGetMsgListSuccess(msgListBean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String msg) {
        view.onLoadError(msg);
        view.onEndLoading();
    }

    @Override
    public void onGetMsgList(String token, String str) {
        view.onStartLoading();
        model.onGetMsgList(this,token, str);
    }

    @Override
    public void onGetMsgList(String token, String url, String str) {
        view.onStartLoading();
        model.onGetMsgList(this,token, url, str);
    }
}
