/*
 * Fetches room information for a user and video. onRoomInfo starts the view's loading state and
 * passes both ids to a RoomInfoModel, with this presenter as listener. On success the
 * RoomInfoBean, or on error the message, goes to the view, and each callback then ends loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.RoomInfoBean;
import com.torleria.forest.mvp.contract.RoomInfoContract;
import com.torleria.forest.mvp.model.RoomInfoModel;

/**
 * Plays both contract roles, request side and listener side, so the model is handed the same
 * object that started the request.
 */
public class RoomInfoPresenter implements RoomInfoContract.Listener, RoomInfoContract.Presenter {

	private RoomInfoContract.View view;
	private RoomInfoContract.Model model;

	public RoomInfoPresenter(RoomInfoContract.View view) {
		this.view = view;
		this.model = new RoomInfoModel();
	}

	/*************************************************************
	 * 
	 * 以下监听事件
	 * 
	 *************************************************************/

	@Override
	public void onRoomInfoSuccess(RoomInfoBean roomInfoBean) {
		view.onRoomInfoSuccess(roomInfoBean);
		view.onEndLoading();
	}

	@Override
	public void onLoadError(String msg) {
		view.onLoadError(msg);
		view.onEndLoading();
	}

	/*************************************************************
	 * 
	 * 以下业务请求
	 * 
	 *************************************************************/

	@Override
	public void onRoomInfo(String userId, String videoId) {
		view.onStartLoading();
		model.onRoomInfo(this, userId, videoId);
	}

}
