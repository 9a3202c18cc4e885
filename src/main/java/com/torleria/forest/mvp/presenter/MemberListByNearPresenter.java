/*
 * Loads a member list for a user, with or without a location. The two onGetMemberListByNear
 * overloads both start the view's loading state and call the model overload with the same
 * arguments, plus this presenter as listener. Either request ends in one shared success callback
 * carrying a MemberListBean, or in the error callback, and both forward to the view before ending
 * loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.MemberListBean;
import com.torleria.forest.mvp.contract.MemberListByNearContract;
import com.torleria.forest.mvp.model.MemberListByNearModel;

/**
 * Description : 会员大厅/附近的人列表业务实现类
 */
public class MemberListByNearPresenter implements MemberListByNearContract.Presenter, MemberListByNearContract.Listener {

	private MemberListByNearContract.View view;
	private MemberListByNearContract.Model model;

	public MemberListByNearPresenter(MemberListByNearContract.View view) {
		this.view = view;
		this.model = new MemberListByNearModel();
	}

	/*************************************************************
	 * 
	 * 以下为监听事件
	 * 
	 *************************************************************/

	@Override
	public void onGetMemberListByNearSuccess(MemberListBean listBean) {
		view.onGetMemberListByNearSuccess(listBean);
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
	public void onGetMemberListByNear(String userId) {
		view.onStartLoading();
		model.onGetMemberListByNear(this, userId);
	}

	/**
	 * Longitude and latitude travel as strings and are passed through without parsing or range
	 * checks.
	 */
	@Override
	public void onGetMemberListByNear(String userId, String longitude, String latitude) {
		view.onStartLoading();
		model.onGetMemberListByNear(this, userId, longitude, latitude);
	}
}
