/*
 * Requests a UserVideo for goal, uid, cid, data and pageSize through an OtherVideoListModel,
 * routing the reply through this presenter's callbacks to the view.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.UserVideo;
import com.torleria.forest.mvp.contract.OtherVideoListContract;
import com.torleria.forest.mvp.model.OtherVideoListModel;

public class OtherVideoListPresenter implements OtherVideoListContract.Persenter, OtherVideoListContract.Listener {

	private OtherVideoListContract.View view;
	private OtherVideoListContract.Model model;

	public OtherVideoListPresenter(OtherVideoListContract.View view) {
		this.view = view;
		this.model = new OtherVideoListModel();
	}

	@Override
	public void onGetOtherVideo(String goal, String uid, String cid, String data, int pageSize) {
		view.onStartLoading();
		model.onGetOtherVideo(this, goal, uid, cid, data, pageSize);
	}

	@Override
	public void onLoadError(String msg) {
		// Unlike the other presenters' callbacks, loading ends before the message reaches the
		// view, so the view's handler runs with loading already off.
		view.onEndLoading();
		view.onLoadError(msg);
	}

	@Override
	public void onGetOtherVideoSuccess(UserVideo userVideo) {
		view.onEndLoading();
		view.onGetOtherVideoSuccess(userVideo);
	}
}
