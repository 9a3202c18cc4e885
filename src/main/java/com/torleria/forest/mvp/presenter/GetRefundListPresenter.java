/*
 * Fetches a refund list without arguments. onGetRefundList starts the view's loading state and
 * calls the model with only this presenter as listener. The RefundList result or an error message
 * is forwarded to the view, and loading ends after each reply.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.RefundList;
import com.torleria.forest.mvp.contract.GetRefundListContract;
import com.torleria.forest.mvp.model.GetRefundListModel;

public class GetRefundListPresenter implements GetRefundListContract.Presenter, GetRefundListContract.Listener {
    private GetRefundListContract.View view;
    private GetRefundListContract.Model model;

    public GetRefundListPresenter(GetRefundListContract.View view) {
        this.view = view;
        model = new GetRefundListModel();
    }

    @Override
    public void onGetRefundListSuccess(RefundList list) {
        view.onGetRefundListSuccess(list);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String msg) {
        view.onLoadError(msg);
        view.onEndLoading();
    }

    @Override
    public void onGetRefundList() {
        view.onStartLoading();
        model.onGetRefundList(this);
    }

}
