/*
 * Defines the roles for changing a Gcjx entry's status, with a reason string passed alongside.
 * Unlike the delete contract, no token is passed, and the result arrives as a BaseBean.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface EditGcjxStatusContract {
    interface Model {
        void onEditGcjxStatus(Listener listener, String gcjxId, String status, String reason);
    }

    interface Listener extends BaseListener {
        void onEditGcjxStatusSuccess(BaseBean data);
    }

    interface View extends BaseView {
        void onEditGcjxStatusSuccess(BaseBean data);
    }

    interface Presenter {
        void onEditGcjxStatus(String gcjxId, String status, String reason);
    }
}
