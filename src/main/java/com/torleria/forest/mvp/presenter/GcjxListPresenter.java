/*
 * Loads pages of Gcjx data through GcjxListModel and delivers each GcjxInfo to the view. The three
 * onGetGcjx overloads take different inputs: a full token, questionnaire, type and phone set, a
 * page alone, or a key with a page. Each one forwards to the model overload of the same shape, and
 * all of them share the same success and error callbacks.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.GcjxInfo;
import com.torleria.forest.mvp.contract.GcjxListContract;
import com.torleria.forest.mvp.model.GcjxListModel;

public class GcjxListPresenter
        implements GcjxListContract.Presenter, GcjxListContract.Listener {

    private GcjxListContract.View view;
    private GcjxListContract.Model model;

    public GcjxListPresenter(GcjxListContract.View view) {
        this.view = view;
        this.model = new GcjxListModel();
    }

    @Override
    public void onGetGcjxSuccess(GcjxInfo bean) {
        view.onGetGcjxSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String error) {
        view.onLoadError(error);
        view.onEndLoading();
    }

    @Override
    public void onGetGcjx(String token, String token_type, String questionnaire_id, String type, String phone, int page) {
        view.onStartLoading();
        model.onGetGcjx(this, token, token_type, questionnaire_id, type, phone, page);
    }

    @Override
    public void onGetGcjx(int page) {
        view.onStartLoading();
        model.onGetGcjx(this, page);
    }

    @Override
    public void onGetGcjx(String key, int page) {
        view.onStartLoading();
        // The overload is chosen at compile time from the argument types, so a call such as
        // onGetGcjx("x", 2) reaches this key-and-page form rather than the six-argument one.
        model.onGetGcjx(this, key, page);
    }

}
