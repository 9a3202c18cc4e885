/*
 * Requests a refund for the order with outTradeNo. onRefundOrder starts the view's loading state
 * and passes the token, trade number, refund type and description to a RefundOrderModel, with this
 * presenter as listener. The callbacks give the view the BaseBean or the message and then end
 * loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.RefundOrderContract;
import com.torleria.forest.mvp.model.RefundOrderModel;

/**
 * Description : 申请退款
 */
public class RefundOrderPresenter implements RefundOrderContract.Presenter, RefundOrderContract.Listener {

	private RefundOrderContract.View view;
	private RefundOrderContract.Model model;

	public RefundOrderPresenter(RefundOrderContract.View view) {
		this.view = view;
		this.model = new RefundOrderModel();
	}

	@Override
	public void onRefundOrderSuccess(BaseBean baseBean) {
		view.onRefundOrderSuccess(baseBean);
		view.onEndLoading();
	}

	@Override
	public void onLoadError(String msg) {
		view.onLoadError(msg);
		view.onEndLoading();
	}

	@Override
	public void onRefundOrder(String token, String outTradeNo, String refundType, String refundDesc) {
		view.onStartLoading();
		model.onRefundOrder(this, token, outTradeNo, refundType, refundDesc);
	}
}
