/*
 * Fetches member details for a request that carries a user id and a member id. onGetMemberInfo
 * starts the view's loading state and passes both ids to a MemberInfoModel, with this presenter as
 * listener. On success the MemberInfo goes to the view, on error the message does, and each path
 * then ends loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.MemberInfo;
import com.torleria.forest.mvp.contract.MemberInfoContract;
import com.torleria.forest.mvp.model.MemberInfoModel;

/**
 * Description : 查看会员详情业务实现类
 */
public class MemberInfoPresenter implements MemberInfoContract.Listener, MemberInfoContract.Presenter {

	private MemberInfoContract.View view;
	private MemberInfoContract.Model model;

	/**
	 * The model is created here rather than passed in, so each presenter works with its own
	 * MemberInfoModel.
	 */
	public MemberInfoPresenter(MemberInfoContract.View view) {
		this.view = view;
		this.model = new MemberInfoModel();
	}

	/*************************************************************
	 * 
	 * 以下为监听事件
	 * 
	 *************************************************************/

	@Override
	public void onGetMemberInfoSuccess(MemberInfo memberInfo) {
		view.onGetMemberInfoSuccess(memberInfo);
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
	public void onGetMemberInfo(String userId, String memberId) {
		view.onStartLoading();
		model.onGetMemberInfo(this, userId, memberId);
	}

}
