/*
 * Loads the report reasons from the report-reason endpoint. The request carries no parameters, so
 * an empty map is posted. The parsed ReportReason reaches onReportReasonSuccess after its result
 * code goes to startToLogins, and a failure reports a fixed message through onLoadError.
 */
package com.torleria.forest.mvp.model;

import com.lzy.okgo.model.Response;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.ReportReason;
import com.torleria.forest.mvp.contract.ReportReasonContract;
import com.torleria.forest.net.OkHttpCallBack;
import com.torleria.forest.net.OkHttpHelper;
import com.torleria.forest.net.UrlHelper;

import java.util.HashMap;

public class ReportReasonModel implements ReportReasonContract.Model {
    @Override
    public void onReportReason(final ReportReasonContract.Listener listener) {
        HashMap<String, Object> map = new HashMap<>();
        OkHttpHelper.postJson(UrlHelper.Report.reportReason, map, new OkHttpCallBack<ReportReason>() {
            @Override
            public void onSuccess(Response<ReportReason> response) {
                MyApplication.startToLogins(response.body().getResult());
                listener.onReportReasonSuccess(response.body());
            }

            @Override
            public void onError(Response<ReportReason> response) {
                super.onError(response);
                listener.onLoadError("网络异常，请稍后重试");
            }
        });
    }
}
