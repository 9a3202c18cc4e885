/*
 * Declares a lookup of report reasons that needs no input. The Presenter's onReportReason takes
 * nothing, the Model takes only a Listener, and a ReportReason object returns through
 * onReportReasonSuccess.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.ReportReason;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

/**
 * title:举报原因
 */
public interface ReportReasonContract {
    interface View extends BaseView {
        void onReportReasonSuccess(ReportReason reportReason);
    }

    interface Model {
        void onReportReason(Listener listener);
    }

    interface Listener extends BaseListener {
        void onReportReasonSuccess(ReportReason reportReason);
    }

    interface Presenter {
        void onReportReason();
    }
}
