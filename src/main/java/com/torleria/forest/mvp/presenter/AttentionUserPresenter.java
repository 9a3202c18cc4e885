/*
 * Connects the follow-user action to AttentionUserModel, with the presenter as the model's
 * listener. Both request overloads start loading and share one success callback and one error
 * callback, each of which forwards to the view and then ends loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.AttentionUserContract;
import com.torleria.forest.mvp.model.AttentionUserModel;

public class AttentionUserPresenter implements AttentionUserContract.Listener, AttentionUserContract.Presenter {
    private AttentionUserContract.View view;
    private AttentionUserContract.Model model;

    public AttentionUserPresenter(AttentionUserContract.View view) {
        this.view = view;
        model = new AttentionUserModel();
    }


    @Override
    public void onAttentionUserSuccess(BaseBean baseBean) {
        view.onAttentionUserSuccess(baseBean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String error) {
        view.onLoadError(error);
        view.onEndLoading();
    }

    @Override
    public void onAttentionUser(String token, String uid, String focUid) {
        view.onStartLoading();
        model.onAttentionUser(this,token,uid,focUid);
    }

    /**
     * Same flow without a token; it calls the model's two-id overload.
     */
    @Override
    public void onAttentionUser(String uid, String focUid) {
        view.onStartLoading();
        model.onAttentionUser(this,uid,focUid);
    }
}
