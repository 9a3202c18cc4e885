/*
 * Requests a status change for a Sjzh record through EditSjzhStatusModel, given an id, a token and
 * wcrq, and passes the outcome to the view. The presenter registers itself as the model's
 * listener, so results return through nEditStatusSuccess or onLoadError.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.EditSjzhStatusContract;
import com.torleria.forest.mvp.model.EditSjzhStatusModel;

/**
 * @package com.torleria.forest.mvp.presenter
 */
public class EditSjzhStatusPresenter implements EditSjzhStatusContract.Presenter, EditSjzhStatusContract.Listener {

    private EditSjzhStatusContract.View view;
    private EditSjzhStatusContract.Model model;

    public EditSjzhStatusPresenter(EditSjzhStatusContract.View view) {
        this.view = view;
        this.model = new EditSjzhStatusModel();
    }

    @Override
    public void nEditStatusSuccess(BaseBean bean) {
        // The view gets the result before onEndLoading runs, the same order that onLoadError below
        // uses.
        view.nEditStatusSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String error) {
        view.onLoadError(error);
        view.onEndLoading();
    }

    @Override
    public void onEditStatus(String id, String token, String wcrq) {
        view.onStartLoading();
        model.onEditStatus(this, id, token, wcrq);
    }
}
