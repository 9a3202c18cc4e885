/*
 * Sends a read request for a uid and cid. onReadMsg starts the view's loading state and calls a
 * ReadMsgModel, with this presenter as listener. The BaseBean reply or the error message is passed
 * to the view, and only after that does loading end.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.ReadMsgContract;
import com.torleria.forest.mvp.model.ReadMsgModel;

/**
 * Description : 标记消息已读业务实现类
 */
public class ReadMsgPresenter implements ReadMsgContract.Presenter, ReadMsgContract.Listener {

	private ReadMsgContract.View view;
	private ReadMsgContract.Model model;

	public ReadMsgPresenter(ReadMsgContract.View view) {
		this.view = view;
		this.model = new ReadMsgModel();
	}

	/*************************************************************
	 * 
	 * 以下为监听事件
	 * 
	 *************************************************************/

	@Override
	public void onReadMsgSuccess(BaseBean data) {
		view.onReadMsgSuccess(data);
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
	public void onReadMsg(String uid, String cid) {
		// uid and cid go on as given, with no empty or null check here.
		view.onStartLoading();
		model.onReadMsg(this, uid, cid);
	}

}
