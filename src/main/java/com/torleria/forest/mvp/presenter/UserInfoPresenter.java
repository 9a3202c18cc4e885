/*
 * Fetches user info through four differently parameterised requests on UserInfoModel, all sharing
 * one view and one result path. Each request shows loading and passes this presenter as the
 * model's listener. Success and error both come back here, are forwarded to the view, and then end
 * loading, so the view gets the result before the loading state is cleared.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.UserInfoBean;
import com.torleria.forest.mvp.contract.UserInfoContract;
import com.torleria.forest.mvp.model.UserInfoModel;

/**
 * 获取用户信息Presenter
 */
public class UserInfoPresenter implements UserInfoContract.Presenter,UserInfoContract.Listener {
    private UserInfoContract.View view;
    private UserInfoContract.Model model;
    public UserInfoPresenter(UserInfoContract.View view) {
        this.view = view;
        this.model = new UserInfoModel();
    }

    @Override
    public void onGetUserInfoSuccess(UserInfoBean bean) {
        view.onGetUserInfoSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String msg) {
        view.onLoadError(msg);
        view.onEndLoading();
    }

    /**
     * The four request variants differ only in which identifiers and tokens they send; all of them
     * report through onGetUserInfoSuccess or onLoadError.
     */
    @Override
    public void onGetUserInfo1(String userNoLogin, String token, String type) {
        view.onStartLoading();
        model.onGetUserInfo1(this,userNoLogin,token,type);
    }

    @Override
    public void onGetUserInfo2(String userUid, String appToken, String token) {
        view.onStartLoading();
        model.onGetUserInfo2(this,userUid,appToken,token);
    }

    @Override
    public void onGetUserInfo3(String userId, String uid) {
        view.onStartLoading();
        model.onGetUserInfo3(this,userId,uid);
    }

    @Override
    public void onGetUserInfo4(String userFromId, String userToId, String visitType, String userId, String token) {
        view.onStartLoading();
        model.onGetUserInfo4(this,userFromId,userToId,visitType,userId,token);
    }
}
