/*
 * Logs a user in by one of four routes: open id with nickname, avatar and sex; phone with code;
 * phone with password; or phone alone. Each route also carries a device id. Every route starts the
 * view's loading state and calls the LoginModel method of the same name, with this presenter as
 * listener. All routes end in the same two callbacks, which pass the UserInfoBean or the error
 * message to the view and then end loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.UserInfoBean;
import com.torleria.forest.mvp.contract.LoginContract;
import com.torleria.forest.mvp.model.LoginModel;

/**
 * Description : 登录业务实现类
 */
public class LoginPresenter implements LoginContract.Presenter, LoginContract.Listener {

	private LoginContract.View view;
	private LoginContract.Model model;

	public LoginPresenter(LoginContract.View view) {
		this.view = view;
		this.model = new LoginModel();
	}

	/*************************************************************
	 * 
	 * 以下为监听事件
	 * 
	 *************************************************************/

	@Override
	public void onLoginSuccess(UserInfoBean data) {
		view.onLoginSuccess(data);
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
	public void onOtherLogin(String openId, String nickName, String avatar, String sex, String deviceId) {
		view.onStartLoading();
		model.onOtherLogin(this, openId, nickName, avatar, sex, deviceId);
	}

	@Override
	public void onPhoneCodeLogin(String phone, String code, String deviceId) {
		view.onStartLoading();
		model.onPhoneCodeLogin(this, phone, code, deviceId);
	}

	@Override
	public void onPhonePsdLogin(String phone, String password, String deviceId) {
		view.onStartLoading();
		model.onPhonePsdLogin(this, phone, password, deviceId);
	}

	/**
	 * Only the phone number and device id are sent on this route, with no code or password.
	 */
	@Override
	public void onPhoneLogin(String phone, String deviceId) {
		view.onStartLoading();
		model.onPhoneLogin(this, phone, deviceId);
	}

}
