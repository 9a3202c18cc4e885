/*
 * Fetches one Labour record's detail by id through GetLabourDetailModel and shows the
 * LabourDetailInfo in the view. The token and token_type go along with the id. The presenter
 * serves as the model's listener, and onEndLoading follows both the success callback and the error
 * callback.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.LabourDetailInfo;
import com.torleria.forest.mvp.contract.GetLabourDetailContract;
import com.torleria.forest.mvp.model.GetLabourDetailModel;

/**
 * @package com.torleria.forest.mvp.presenter
 */
public class GetLabourDetailPresenter implements GetLabourDetailContract.Presenter, GetLabourDetailContract.Listener {

    private GetLabourDetailContract.View view;
    private GetLabourDetailContract.Model model;

    public GetLabourDetailPresenter(GetLabourDetailContract.View view) {
        this.view = view;
        this.model = new GetLabourDetailModel();
    }

    @Override
    public void onGetLabourDetailSuccess(LabourDetailInfo bean) {
        view.onGetLabourDetailSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String error) {
        view.onLoadError(error);
        view.onEndLoading();
    }

    @Override
    public void onGetLabourDetail(String token, String token_type, String id) {
        view.onStartLoading();
        // The parameters follow the same order as GetArtisanDetailPresenter: token, then
        // token_type, then id.
        model.onGetLabourDetail(this, token, token_type, id);
    }
}
