/*
 * Fetches one artisan's detail by id through GetArtisanDetailModel and shows it in the view. The
 * token and token_type go to the model along with the id. The ArtisanInfo result or an error
 * string comes back through this presenter, which the model receives as its listener.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.ArtisanInfo;
import com.torleria.forest.mvp.contract.GetArtisanDetailContract;
import com.torleria.forest.mvp.model.GetArtisanDetailModel;

/**
 * @package com.torleria.forest.mvp.presenter
 */
public class GetArtisanDetailPresenter implements GetArtisanDetailContract.Presenter, GetArtisanDetailContract.Listener {

    private GetArtisanDetailContract.View view;
    private GetArtisanDetailContract.Model model;

    public GetArtisanDetailPresenter(GetArtisanDetailContract.View view) {
        this.view = view;
        this.model = new GetArtisanDetailModel();
    }

    @Override
    public void onGetArtisanDetailSuccess(ArtisanInfo bean) {
        // The view receives the detail before onEndLoading runs, so it can fill its fields before
        // loading is ended.
        view.onGetArtisanDetailSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String error) {
        view.onLoadError(error);
        view.onEndLoading();
    }

    @Override
    public void onGetArtisanDetail(String token, String token_type, String id) {
        view.onStartLoading();
        model.onGetArtisanDetail(this, token, token_type, id);
    }
}
