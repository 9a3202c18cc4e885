/*
 * Loads one page of Hzzc entries for the given token through GetHzzcUserListModel and gives the
 * HzzcInfo to the view. It returns the same HzzcInfo type as GetHzzcListPresenter, but it takes a
 * token and a page instead of a key and a category.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.HzzcInfo;
import com.torleria.forest.mvp.contract.GetHzzcUserListContract;
import com.torleria.forest.mvp.model.GetHzzcUserListModel;

/**
 * @package com.torleria.forest.mvp.presenter
 */
public class GetHzzcUserListPresenter implements GetHzzcUserListContract.Presenter, GetHzzcUserListContract.Listener {

    private GetHzzcUserListContract.View view;
    private GetHzzcUserListContract.Model model;

    public GetHzzcUserListPresenter(GetHzzcUserListContract.View view) {
        this.view = view;
        this.model = new GetHzzcUserListModel();
    }

    @Override
    public void onGetUserHzzcSuccess(HzzcInfo bean) {
        view.onGetUserHzzcSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String error) {
        view.onLoadError(error);
        view.onEndLoading();
    }

    @Override
    public void onGetUserHzzcList(String token, int page) {
        view.onStartLoading();
        // The token and page are forwarded as given, and loading stays shown until one of the two
        // callbacks above runs.
        model.onGetUserHzzcList(this, token, page);
    }
}
