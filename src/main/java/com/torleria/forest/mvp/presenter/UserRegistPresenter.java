/*
 * Drives user registration: onUserRegist shows loading and passes the form values to
 * UserRegistModel with this presenter as listener. The model's success or error callback is
 * forwarded to the view, followed by ending the loading state.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.UserInfoBean;
import com.torleria.forest.mvp.contract.UserRegistContract;
import com.torleria.forest.mvp.model.UserRegistModel;

/**
 * 用户注册Presenter
 */
public class UserRegistPresenter implements UserRegistContract.Presenter,UserRegistContract.Listener {

    private UserRegistContract.View view;
    private UserRegistContract.Model model;
    public UserRegistPresenter(UserRegistContract.View view) {
        this.view = view;
        this.model = new UserRegistModel();
    }

    @Override
    public void onUserRegisteSuccess(UserInfoBean bean) {
        view.onUserRegisteSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String msg) {
        view.onLoadError(msg);
        view.onEndLoading();
    }

    @Override
    public void onUserRegist(String mobile, String pwd, String vcode, String nickname, String address, String invite, String orig) {
        view.onStartLoading();
        // All seven arguments are strings, so the compiler cannot catch a swapped order here.
        model.onUserRegist(this,mobile,pwd,vcode,nickname,address,invite,orig);
    }
}
