/*
 * Deletes a Gcjx entry by id through DeleteGcjxModel, with this presenter as the listener that
 * passes the BaseBean or error message to the view and then ends the loading started by the
 * request.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.DeleteGcjxContract;
import com.torleria.forest.mvp.model.DeleteGcjxModel;

public class DeleteGcjxPresenter implements DeleteGcjxContract.Presenter, DeleteGcjxContract.Listener {

    private DeleteGcjxContract.View view;
    private DeleteGcjxContract.Model model;

    public DeleteGcjxPresenter(DeleteGcjxContract.View view) {
        this.view = view;
        model = new DeleteGcjxModel();
    }

    @Override
    public void onDeleteGcjxSuccess(BaseBean bean) {
        view.onDeleteGcjxSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void onDeleteGcjx(String token, String id) {
        // Starting loading first keeps start and end in order even if the model replies within
        // this call.
        view.onStartLoading();
        model.onDeleteGcjx(this, token, id);
    }
}
