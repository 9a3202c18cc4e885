/*
 * Submits a name and an id card number with a token. onPersonAuth starts the view's loading state
 * and calls a PersonAuthModel, with this presenter as listener. The callbacks relay the BaseBean
 * or the message to the view and then end loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.PersonAuthContract;
import com.torleria.forest.mvp.model.PersonAuthModel;

/**
 * Description : 个人实名认证接口
 */
public class PersonAuthPresenter implements PersonAuthContract.Listener, PersonAuthContract.Presenter {

	private PersonAuthContract.View view;
	private PersonAuthContract.Model model;

	/**
	 * This needs a non-null view, which no method checks.
	 */
	public PersonAuthPresenter(PersonAuthContract.View view) {
		this.view = view;
		this.model = new PersonAuthModel();
	}

	@Override
	public void onPayAuthOrderSuccess(BaseBean baseBean) {
		view.onPayAuthOrderSuccess(baseBean);
		view.onEndLoading();
	}

	@Override
	public void onLoadError(String msg) {
		view.onLoadError(msg);
		view.onEndLoading();
	}

	@Override
	public void onPersonAuth(String token, String name, String idCard) {
		view.onStartLoading();
		model.onPersonAuth(this, token, name, idCard);
	}
}
