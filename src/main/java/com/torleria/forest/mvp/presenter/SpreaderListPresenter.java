/*
 * Queries a SpreaderList for a user between a start date and an end date, with a size, through a
 * SpreaderListModel. Loading starts before the query, and the success or error callback forwards
 * to the view and then ends loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.SpreaderList;
import com.torleria.forest.mvp.contract.SpreaderListContract;
import com.torleria.forest.mvp.model.SpreaderListModel;

public class SpreaderListPresenter implements SpreaderListContract.Presenter,
        SpreaderListContract.Listener {

    private SpreaderListContract.Model model;
    private SpreaderListContract.View view;

    public SpreaderListPresenter(SpreaderListContract.View view) {
        this.view = view;
        this.model = new SpreaderListModel();
    }

    @Override
    public void onGetSpreaderListSuccess(SpreaderList data) {
        view.onGetSpreaderListSuccess(data);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void onGetSpreaderList(String startDate, String endDate, int size, String userId) {
        view.onStartLoading();
        // The dates are not parsed or checked here.
        model.onGetSpreaderList(this, startDate, endDate, size, userId);
    }
}
