/*
 * Handles a kickout request for a video and target. onKickout starts the view's loading state and
 * passes both ids to a KickoutModel, with this presenter as listener. The view receives the
 * BaseBean reply on success or the message on error, in each case before loading is ended.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.KickoutContract;
import com.torleria.forest.mvp.model.KickoutModel;

/**
 * Description : 踢出房间业务实现类
 */
public class KickoutPresenter implements KickoutContract.Presenter, KickoutContract.Listener {

    private KickoutContract.View view;
    private KickoutContract.Model model;

    public KickoutPresenter(KickoutContract.View view) {
        this.view = view;
        this.model = new KickoutModel();
    }

	/*************************************************************
	 * 
	 * 以下为监听事件
	 * 
	 *************************************************************/

    @Override
    public void onKickoutSuccess(BaseBean data) {
        view.onKickoutSuccess(data);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String msg) {
        view.onLoadError(msg);
        view.onEndLoading();
    }

	/*************************************************************
	 * 
	 * 以下为业务请求
	 * 
	 *************************************************************/

    @Override
    public void onKickout(String videoId, String targetId) {
        // Starting loading first keeps the view's start call ahead of the request and of any end
        // call the callbacks make.
        view.onStartLoading();
        model.onKickout(this, videoId, targetId);
    }

}
