/*
 * Fetches one page of a user's bill records. onGetBillList starts the view's loading state and
 * passes the user id and the int page to a MineBillModel, with this presenter as listener. The
 * callbacks relay the UserBillBean or the error message to the view before ending loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.UserBillBean;
import com.torleria.forest.mvp.contract.MineBillContract;
import com.torleria.forest.mvp.model.MineBillModel;

/**
 * Description : 我的-推广奖励-提现记录实现类
 */
public class MineBillPresenter implements MineBillContract.Presenter, MineBillContract.Listener {

	private MineBillContract.View view;
	private MineBillContract.Model model;

	public MineBillPresenter(MineBillContract.View view) {
		this.view = view;
		this.model = new MineBillModel();
	}

	@Override
	public void onGetBillListSuccess(UserBillBean userBillBean) {
		view.onGetBillListSuccess(userBillBean);
		view.onEndLoading();
	}

	@Override
	public void onLoadError(String msg) {
		view.onLoadError(msg);
		view.onEndLoading();
	}

	@Override
	public void onGetBillList(String userId, int page) {
		view.onStartLoading();
		model.onGetBillList(this, userId, page);
	}

}
