/*
 * Fetches one user's details: onGetUserInfo turns on the view's loading state and asks a new
 * GetUserInfoModel, passing this presenter as the listener. The success or error callback forwards
 * the outcome to the view and then ends loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.UserInfo;
import com.torleria.forest.mvp.contract.GetUserInfoContract;
import com.torleria.forest.mvp.model.GetUserInfoModel;

/**
 * Description : 获取用户详情业务实现类
 */
public class GetUserInfoPresenter implements GetUserInfoContract.Listener,
                                             GetUserInfoContract.Presenter {

    private GetUserInfoContract.View view;
    private GetUserInfoContract.Model model;

    /**
     * The view must be non-null, since every method calls it without a check.
     */
    public GetUserInfoPresenter(GetUserInfoContract.View view) {
        this.view = view;
        this.model = new GetUserInfoModel();
    }

    @Override
    public void onGetUserInfoSuccess(UserInfo userInfo) {
        view.onGetUserInfoSuccess(userInfo);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String msg) {
        view.onLoadError(msg);
        view.onEndLoading();
    }

    @Override
    public void onGetUserInfo(String userId) {
        view.onStartLoading();
        model.onGetUserInfo(this, userId);
    }
}
