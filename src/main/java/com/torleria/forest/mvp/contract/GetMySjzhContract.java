/*
 * Declares MVP interfaces for a paged GetMySjzh list request taking a token and an int page, whose
 * single success callback hands a TransInfo to View and Listener alike.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.TransInfo;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface GetMySjzhContract {
    interface Model {
        void onGetMySjzhList(Listener listener, String token, int page);
    }

    interface View extends BaseView {
        void onGetMySjzhListSuccess(TransInfo userBillBean);

    }

    interface Presenter {
        void onGetMySjzhList(String token, int page);
    }

    interface Listener extends BaseListener {
        void onGetMySjzhListSuccess(TransInfo userBillBean);

    }
}
