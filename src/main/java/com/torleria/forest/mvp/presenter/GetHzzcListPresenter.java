/*
 * Loads a page of Hzzc entries filtered by key and category through GetHzzcListModel and passes
 * the HzzcInfo to the view. The presenter registers itself as the model's listener for both the
 * success reply and the error reply.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.HzzcInfo;
import com.torleria.forest.mvp.contract.GetHzzcListContract;
import com.torleria.forest.mvp.model.GetHzzcListModel;

/**
 * @package com.torleria.forest.mvp.presenter
 */
public class GetHzzcListPresenter implements GetHzzcListContract.Presenter, GetHzzcListContract.Listener {

    private GetHzzcListContract.View view;
    private GetHzzcListContract.Model model;

    public GetHzzcListPresenter(GetHzzcListContract.View view) {
        this.view = view;
        this.model = new GetHzzcListModel();
    }

    @Override
    public void onGetHzzcSuccess(HzzcInfo bean) {
        view.onGetHzzcSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String error) {
        view.onLoadError(error);
        view.onEndLoading();
    }

    @Override
    public void onGetHzzcList(String key, String category, int page) {
        view.onStartLoading();
        // The key, category and page go to the model unchanged, and nothing here handles an empty
        // or null key.
        model.onGetHzzcList(this, key, category, page);
    }
}
