/*
 * Pays an order identified by outTradeNo. onPayOrder starts the view's loading state and passes
 * the token, trade number and payment type to a PayOrderModel, with this presenter as listener.
 * Results are taken by one of two success callbacks, for WechatOrderInfo or ZfbOrderInfo, or by
 * onLoadError. Each forwards to the view before ending loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.WechatOrderInfo;
import com.torleria.forest.bean.ZfbOrderInfo;
import com.torleria.forest.mvp.contract.PayOrderContract;
import com.torleria.forest.mvp.model.PayOrderModel;

/**
 * Description : 我的-我的订单-付款接口
 */
public class PayOrderPresenter implements PayOrderContract.Presenter, PayOrderContract.Listener {

	private PayOrderContract.View view;
	private PayOrderContract.Model model;

	public PayOrderPresenter(PayOrderContract.View view) {
		this.view = view;
		this.model = new PayOrderModel();
	}

	@Override
	public void onPayOrderSuccess(WechatOrderInfo wechatOrderInfo) {
		view.onPayOrderSuccess(wechatOrderInfo);
		view.onEndLoading();
	}

	@Override
	public void onZfbPayOrderSuccess(ZfbOrderInfo zfbOrderInfo) {
		view.onZfbPayOrderSuccess(zfbOrderInfo);
		view.onEndLoading();
	}

	@Override
	public void onLoadError(String msg) {
		view.onLoadError(msg);
		view.onEndLoading();
	}

	@Override
	public void onPayOrder(String token, String outTradeNo, String payType) {
		view.onStartLoading();
		model.onPayOrder(this, token, outTradeNo, payType);
	}

}
