/*
 * Loads the detail of one buy-info record by id through GetBuyInfoDetailModel and shows the
 * BuyInfoDetailBean in the view. Only the id is sent; this presenter passes no token. The
 * presenter acts as the model's listener, and each reply is followed by onEndLoading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BuyInfoDetailBean;
import com.torleria.forest.mvp.contract.GetBuyInfoDetailContract;
import com.torleria.forest.mvp.model.GetBuyInfoDetailModel;

/**
 * @package com.torleria.forest.mvp.presenter
 */
public class GetBuyInfoDetailPresenter implements GetBuyInfoDetailContract.Presenter, GetBuyInfoDetailContract.Listener {

    private GetBuyInfoDetailContract.View view;
    private GetBuyInfoDetailContract.Model model;

    public GetBuyInfoDetailPresenter(GetBuyInfoDetailContract.View view) {
        this.view = view;
        this.model = new GetBuyInfoDetailModel();
    }

    @Override
    public void onGetBuyInfoDetailSuccess(BuyInfoDetailBean bean) {
        view.onGetBuyInfoDetailSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String error) {
        view.onLoadError(error);
        view.onEndLoading();
    }

    @Override
    public void onGetBuyInfoDetail(String id) {
        view.onStartLoading();
        model.onGetBuyInfoDetail(this, id);
    }
}
