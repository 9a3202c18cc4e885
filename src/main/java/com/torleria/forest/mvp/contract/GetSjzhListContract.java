/*
 * Declares MVP interfaces for a date-ranged, paged GetSjzh list, offered with and without a status
 * filter, each form present in both Model and Presenter.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.TransInfo;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface GetSjzhListContract {
    interface Model {
        void onGetSjzhList(Listener listener, String token, String fromDate, String toDate, int pageIndex);

        /**
         * Both overloads end in the same onGetSjzhListSuccess with a TransInfo, so callers must
         * keep track of whether status was applied.
         */
        void onGetSjzhList(Listener listener, String token, String fromDate, String toDate, String status, int pageIndex);
    }

    interface View extends BaseView {
        void onGetSjzhListSuccess(TransInfo pageBean);

    }

    interface Presenter {
        void onGetSjzhList(String token, String fromDate, String toDate, int pageIndex);

        void onGetSjzhList(String token, String fromDate, String toDate, String status, int pageIndex);
    }

    interface Listener extends BaseListener {
        void onGetSjzhListSuccess(TransInfo pageBean);

    }
}
