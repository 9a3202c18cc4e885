/*
 * Loads an artisan list for a token, url and user id. onGetMineArtisan marks the view as loading
 * and forwards the three strings unchanged to the model, with this presenter as listener. Success
 * and error callbacks each forward to the matching view method and then end loading, so both
 * outcomes leave the view idle.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.ArtisanListInfo;
import com.torleria.forest.mvp.contract.GetMineArtisanListContract;
import com.torleria.forest.mvp.model.GetMineArtisanListModel;

public class GetMineArtisanlistPresenter implements GetMineArtisanListContract.Presenter, GetMineArtisanListContract.Listener {
    private GetMineArtisanListContract.View view;
    private GetMineArtisanListContract.Model model;

    public GetMineArtisanlistPresenter(GetMineArtisanListContract.View view) {
        this.view = view;
        model = new GetMineArtisanListModel();
    }

    @Override
    public void onGetMineArtisanSuccess(ArtisanListInfo artisanListInfo) {
        view.onGetMineArtisanSuccess(artisanListInfo);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String msg) {
        view.onLoadError(msg);
        view.onEndLoading();
    }

    @Override
    public void onGetMineArtisan(String token, String url, String userId) {
        view.onStartLoading();
        model.onGetMineArtisan(this, token, url, userId);
    }
}
