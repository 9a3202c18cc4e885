/*
 * Fetches a RateAndRestBean from a caller-given request URL with a token. onRateAndRest starts the
 * view's loading state and passes both values to a RateAndRestModel, with this presenter as
 * listener. The callbacks forward the bean or the error message to the view before ending loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.RateAndRestBean;
import com.torleria.forest.mvp.contract.RateAndRestContract;
import com.torleria.forest.mvp.model.RateAndRestModel;

/**
 * Description : 风控的提现规则和暂停状态
 */
public class RateAndRestPresenter implements RateAndRestContract.Presenter, RateAndRestContract.Listener {

	private RateAndRestContract.View view;
	private RateAndRestContract.Model model;

	public RateAndRestPresenter(RateAndRestContract.View view) {
		this.view = view;
		this.model = new RateAndRestModel();
	}

	@Override
	public void onRateAndRestSuccess(RateAndRestBean rateAndRestBean) {
		view.onRateAndRestSuccess(rateAndRestBean);
		view.onEndLoading();
	}

	@Override
	public void onLoadError(String msg) {
		view.onLoadError(msg);
		view.onEndLoading();
	}

	@Override
	public void onRateAndRest(String requestUrl, String token) {
		view.onStartLoading();
		model.onRateAndRest(this, requestUrl, token);
	}

}
