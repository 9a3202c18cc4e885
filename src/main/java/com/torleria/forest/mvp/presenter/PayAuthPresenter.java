/*
 * onPayAuthOrder starts the view's loading state and passes the token, price and payment type to a
 * PayAuthModel, with this presenter as listener. There are two separate success callbacks, one
 * carrying a WechatOrderInfo and one a ZfbOrderInfo, and each is forwarded to the matching view
 * method. These two and the error callback all end loading after telling the view.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.WechatOrderInfo;
import com.torleria.forest.bean.ZfbOrderInfo;
import com.torleria.forest.mvp.contract.PayAuthContract;
import com.torleria.forest.mvp.model.PayAuthModel;

/**
 * Description : 认证支付业务实现类
 */
public class PayAuthPresenter implements PayAuthContract.Listener, PayAuthContract.Presenter {

	private PayAuthContract.View view;
	private PayAuthContract.Model model;

	public PayAuthPresenter(PayAuthContract.View view) {
		this.view = view;
		this.model = new PayAuthModel();
	}

	/*************************************************************
	 * 
	 * 以下为监听事件
	 * 
	 *************************************************************/

	@Override
	public void onLoadError(String msg) {
		view.onLoadError(msg);
		view.onEndLoading();
	}

	@Override
	public void onPayAuthWechatSuccess(WechatOrderInfo wechatOrderInfo) {
		view.onPayAuthWechatSuccess(wechatOrderInfo);
		view.onEndLoading();
	}

	/**
	 * This mirrors the WechatOrderInfo callback for the Zfb order type, and the view has a
	 * separate method for each.
	 */
	@Override
	public void onPayAuthZfbSuccess(ZfbOrderInfo zfbOrderInfo) {
		view.onPayAuthZfbSuccess(zfbOrderInfo);
		view.onEndLoading();
	}

	/*************************************************************
	 * 
	 * 以下为业务请求
	 * 
	 *************************************************************/

	@Override
	public void onPayAuthOrder(String token, String price, String payType) {
		view.onStartLoading();
		model.onPayAuthOrder(this, token, price, payType);
	}

}
