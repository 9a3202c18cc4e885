/*
 * Loads a page of artisans filtered by key and type through GetArtisanListModel and hands the
 * ArtisanListInfo to the view. Each request shows loading, then passes this presenter to the model
 * as its listener, followed by key, token, token_type, type and page in that order.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.ArtisanListInfo;
import com.torleria.forest.mvp.contract.GetArtisanListContract;
import com.torleria.forest.mvp.model.GetArtisanListModel;

/**
 * @package com.torleria.forest.mvp.presenter
 */
public class GetArtisanListPresenter implements GetArtisanListContract.Presenter, GetArtisanListContract.Listener {

    private GetArtisanListContract.View view;
    private GetArtisanListContract.Model model;

    public GetArtisanListPresenter(GetArtisanListContract.View view) {
        this.view = view;
        this.model = new GetArtisanListModel();
    }

    @Override
    public void onGetArtisanListSuccess(ArtisanListInfo bean) {
        view.onGetArtisanListSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String error) {
        view.onLoadError(error);
        view.onEndLoading();
    }

    @Override
    public void onGetArtisanList(String key, String token, String token_type, String type, int page) {
        view.onStartLoading();
        // The page number passes through unchanged, with no bounds check or starting index applied
        // here, so the caller decides whether pages start at 0 or 1.
        model.onGetArtisanList(this, key, token, token_type, type, page);
    }
}
