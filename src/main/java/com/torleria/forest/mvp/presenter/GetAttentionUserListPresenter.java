/*
 * Retrieves one page of the AttentionUser list for a token through GetAttentionUserListModel and
 * delivers the AttentionInfo to the view. The request and callbacks mirror
 * GetAttentionMeListPresenter; only the contract, model and method names differ.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.AttentionInfo;
import com.torleria.forest.mvp.contract.GetAttentionUserListContract;
import com.torleria.forest.mvp.model.GetAttentionUserListModel;

/**
 * @package com.torleria.forest.mvp.presenter
 */
public class GetAttentionUserListPresenter implements GetAttentionUserListContract.Presenter, GetAttentionUserListContract.Listener {

    private GetAttentionUserListContract.View view;
    private GetAttentionUserListContract.Model model;

    public GetAttentionUserListPresenter(GetAttentionUserListContract.View view) {
        this.view = view;
        this.model = new GetAttentionUserListModel();
    }

    @Override
    public void onGetAttentionUserSuccess(AttentionInfo bean) {
        // The callback here is named onGetAttentionUserSuccess, without "List", unlike the request
        // method below, and the view interface must use the same spelling.
        view.onGetAttentionUserSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String error) {
        view.onLoadError(error);
        view.onEndLoading();
    }

    @Override
    public void onGetAttentionUserList(String token, String token_type, int page) {
        view.onStartLoading();
        model.onGetAttentionUserList(this, token, token_type, page);
    }

}
