/*
 * Submits a report. onReport starts the view's loading state and passes the user id, jid, type,
 * tipbig, desc and dname to a ReportModel, with this presenter as listener. The view receives the
 * BaseBean on success or the message on error, and both callbacks end loading only after that.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.ReportContract;
import com.torleria.forest.mvp.model.ReportModel;

/**
 * Description : 举报-提交业务实现类
 */
public class ReportPresenter implements ReportContract.Presenter, ReportContract.Listener {

	private ReportContract.View view;
	private ReportContract.Model model;

	public ReportPresenter(ReportContract.View view) {
		this.view = view;
		this.model = new ReportModel();
	}

	/*************************************************************
	 * 
	 * 以下为监听事件
	 * 
	 *************************************************************/

	@Override
	public void onReportSuccess(BaseBean data) {
		view.onReportSuccess(data);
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
	public void onReport(String userId, String jid, String type, String tipbig, String desc, String dname) {
		// desc is passed on as given, so no length or emptiness limit is enforced here.
		view.onStartLoading();
		model.onReport(this, userId, jid, type, tipbig, desc, dname);
	}

}
