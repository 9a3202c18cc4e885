/*
 * Loads a user's videos page by page through UserVideoModel. Both request overloads show loading
 * and register this presenter as the listener. The model answers through onGetUserVideoSuccess or
 * onLoadError, which forward to the view and then end loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.UserVideo;
import com.torleria.forest.mvp.contract.UserVideoContract;
import com.torleria.forest.mvp.model.UserVideoModel;

/**
 * 获取用户视频Presenter
 */
public class UserVideoPresenter implements UserVideoContract.Listener,UserVideoContract.Presenter {

    private UserVideoContract.View view;
    private UserVideoContract.Model model;
    public UserVideoPresenter(UserVideoContract.View view) {
        this.view = view;
        this.model = new UserVideoModel();
    }

    @Override
    public void onGetUserVideoSuccess(UserVideo bean) {
        view.onGetUserVideoSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String msg) {
        view.onLoadError(msg);
        view.onEndLoading();
    }

    @Override
    public void onGetUserVideo(String userId, String appToken, String vType, int pageNum) {
        view.onStartLoading();
        model.onGetUserVideo(this,userId,appToken,vType,pageNum);
    }

    /**
     * Differs from the other overload only by the extra littleUserId string, so Java picks it by
     * argument count.
     */
    @Override
    public void onGetUserVideo(String userId, String littleUserId, String appToken, String vType, int pageNum) {
        view.onStartLoading();
        model.onGetUserVideo(this,userId,littleUserId,appToken,vType,pageNum);
    }
}
