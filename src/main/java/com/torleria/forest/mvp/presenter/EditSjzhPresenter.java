/*
 * Sends an edit of a Sjzh record to EditSjzhModel and relays the reply to the view, showing
 * loading while the request runs. The presenter passes itself to the model as the listener, so the
 * answer comes back through onEditSjzhSuccess or onLoadError.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.EditSjzhContract;
import com.torleria.forest.mvp.model.EditSjzhModel;

/**
 * @package com.torleria.forest.mvp.presenter
 */
public class EditSjzhPresenter
        implements EditSjzhContract.Presenter, EditSjzhContract.Listener {

    private EditSjzhContract.View view;
    private EditSjzhContract.Model model;

    public EditSjzhPresenter(EditSjzhContract.View view) {
        this.view = view;
        this.model = new EditSjzhModel();
    }

    @Override
    public void onEditSjzhSuccess(BaseBean bean) {
        view.onEditSjzhSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String error) {
        view.onLoadError(error);
        view.onEndLoading();
    }

    @Override
    public void onEditSjzh(String id, String token, String type, String operationType, String title, String tips, String fxyy, String price, String thumb, String cgmj, String yclz, String zz, String fwqy) {
        view.onStartLoading();
        // The thirteen strings go to the model in the order they arrive, and the model's parameter
        // order must match it. Every argument is a String, so the compiler cannot catch two
        // swapped values.
        model.onEditSjzh(this, id, token, type, operationType, title, tips, fxyy, price, thumb, cgmj, yclz, zz, fwqy);
    }

}
