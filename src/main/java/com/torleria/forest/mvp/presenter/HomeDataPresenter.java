/*
 * Loads a page of home screen data. onGetHomeData starts loading on the view and passes page
 * number and page size, both as strings, to a HomeDataModel along with this presenter as listener.
 * Success delivers the HomeDataBean to the view and error delivers the message, and each is
 * followed by ending loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.HomeDataBean;
import com.torleria.forest.mvp.contract.HomeDataContract;
import com.torleria.forest.mvp.model.HomeDataModel;

/**
 * Description : 首页所有数据业务实现类
 */
public class HomeDataPresenter implements HomeDataContract.Listener, HomeDataContract.Presenter {

	private HomeDataContract.View view;
	private HomeDataContract.Model model;

	public HomeDataPresenter(HomeDataContract.View view) {
		this.view = view;
		this.model = new HomeDataModel();
	}

	/*************************************************************
	 * 
	 * 以下为监听事件
	 * 
	 *************************************************************/

	@Override
	public void onGetHomeDataSuccess(HomeDataBean homeDataBean) {
		view.onGetHomeDataSuccess(homeDataBean);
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
	public void onGetHomeData(String pageNum, String pageSize) {
		// pageNum and pageSize are passed on as given, with no parsing or range check here.
		view.onStartLoading();
		model.onGetHomeData(this, pageNum, pageSize);
	}

}
