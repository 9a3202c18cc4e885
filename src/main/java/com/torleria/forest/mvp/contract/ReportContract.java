/*
 * Declares a report submission carrying user id, token, target id, report id, description and
 * type; the Model takes these after a Listener.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

/**
 * title:举报
 */
public interface ReportContract {
    interface View extends BaseView {
        void onReportSuccess(BaseBean baseBean);
    }

    interface Model {
        /**
         * Parameters keep the Presenter's order, and the success payload is a plain BaseBean
         * delivered through onReportSuccess.
         */
        void onReport(Listener listener, String userId, String token, String targetId,String reportId, String description,String type);
    }

    interface Listener extends BaseListener {
        void onReportSuccess(BaseBean baseBean);
    }

    interface Presenter {
        void onReport(String userId, String token, String targetId,String reportId, String description,String type);
    }
}
