/*
 * Loads a top list for a token and a type string. onGetTopList starts the view's loading state and
 * passes both strings to the model, with this presenter as listener. The reply, a TransportCarInfo
 * or an error message, is forwarded to the view, then onEndLoading is called.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.TransportCarInfo;
import com.torleria.forest.mvp.contract.GetTopListContract;
import com.torleria.forest.mvp.model.GetTopListModel;

public class GetTopListPresenter implements GetTopListContract.Presenter, GetTopListContract.Listener {
    private GetTopListContract.View view;
    private GetTopListContract.Model model;

    public GetTopListPresenter(GetTopListContract.View view) {
        this.view=view;
        model = new GetTopListModel();
    }

    @Override
    public void onGetTopListSuccess(TransportCarInfo carInfo) {
        view.onGetTopListSuccess(carInfo);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String msg) {
        view.onLoadError(msg);
        view.onEndLoading();
    }

    @Override
    public void onGetTopList(String token,String type) {
        view.onStartLoading();
        model.onGetTopList(this,token,type);
    }
}
