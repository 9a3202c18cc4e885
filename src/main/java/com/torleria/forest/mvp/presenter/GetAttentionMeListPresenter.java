/*
 * Retrieves one page of the AttentionMe list for a token through GetAttentionMeListModel and
 * forwards the AttentionInfo to the view. It returns the same AttentionInfo type as
 * GetAttentionUserListPresenter, but it uses its own contract, model and callback names.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.AttentionInfo;
import com.torleria.forest.mvp.contract.GetAttentionMeListContract;
import com.torleria.forest.mvp.model.GetAttentionMeListModel;

/**
 * @package com.torleria.forest.mvp.presenter
 */
public class GetAttentionMeListPresenter implements GetAttentionMeListContract.Presenter, GetAttentionMeListContract.Listener {

    private GetAttentionMeListContract.View view;
    private GetAttentionMeListContract.Model model;

    public GetAttentionMeListPresenter(GetAttentionMeListContract.View view) {
        this.view = view;
        this.model = new GetAttentionMeListModel();
    }

    @Override
    public void onGetAttentionMeListSuccess(AttentionInfo bean) {
        view.onGetAttentionMeListSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String error) {
        view.onLoadError(error);
        view.onEndLoading();
    }

    @Override
    public void onGetAttentionMeList(String token, String token_type, int page) {
        view.onStartLoading();
        // The page is passed on without checks, and loading stays shown until the model calls one
        // of the two listener methods.
        model.onGetAttentionMeList(this, token, token_type, page);
    }

}
