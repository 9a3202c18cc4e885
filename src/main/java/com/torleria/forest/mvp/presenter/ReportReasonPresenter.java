/*
 * Loads a ReportReason result. onReportReason takes no arguments, starts the view's loading state
 * and asks a ReportReasonModel with only this presenter as listener. The result or the error
 * message is relayed to the view, and then loading ends.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.ReportReason;
import com.torleria.forest.mvp.contract.ReportReasonContract;
import com.torleria.forest.mvp.model.ReportReasonModel;

/**
 * Description : 举报-类型实现类
 */
public class ReportReasonPresenter implements ReportReasonContract.Presenter, ReportReasonContract.Listener {

	private ReportReasonContract.View view;
	private ReportReasonContract.Model model;

	public ReportReasonPresenter(ReportReasonContract.View view) {
		this.view = view;
		this.model = new ReportReasonModel();
	}

	/*************************************************************
	 * 
	 * 以下为监听事件
	 * 
	 *************************************************************/

	@Override
	public void onReportReasonSuccess(ReportReason reportReason) {
		view.onReportReasonSuccess(reportReason);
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
	public void onReportReason() {
		// With no parameters, every call makes the same model call, and each one starts loading
		// again.
		view.onStartLoading();
		model.onReportReason(this);
	}

}
