/*
 * Fetches a page of labour listings for a view. onGetLabourList turns on the view's loading state,
 * then hands its arguments and itself, as listener, to a model the constructor creates. The
 * listener methods send the result or error text to the view and then end loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.LabourInfo;
import com.torleria.forest.mvp.contract.GetLabourListContract;
import com.torleria.forest.mvp.model.GetLabourListModel;

public class GetLabourListPresenter implements GetLabourListContract.Presenter, GetLabourListContract.Listener {

    private GetLabourListContract.View view;
    private GetLabourListContract.Model mModel;

    public GetLabourListPresenter(GetLabourListContract.View view) {
        this.view = view;
        mModel = new GetLabourListModel();
    }

    @Override
    public void onGetLabourListSuccess(LabourInfo labourInfo) {
        view.onGetLabourListSuccess(labourInfo);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String msg) {
        view.onLoadError(msg);
        view.onEndLoading();
    }

    @Override
    public void onGetLabourList(String token, String searchUrl, String userId,String pageSize, int currentPage) {
        view.onStartLoading();
        // Arguments pass through unchanged: pageSize stays a String and currentPage an int.
        mModel.onGetLabourList(this,token,searchUrl,userId,pageSize,currentPage);
    }
}
