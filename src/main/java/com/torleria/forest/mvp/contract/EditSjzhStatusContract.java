/*
 * Defines the roles for changing the status of an Sjzh account by accountId, with userId and
 * token. Success reaches the Listener and the View through nEditStatusSuccess, not through a name
 * matching onEditStatus.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface EditSjzhStatusContract {

    interface Model {
        void onEditStatus(Listener listener, String userId, String token, String accountId);
    }

    interface Listener extends BaseListener {
        void nEditStatusSuccess(BaseBean data);
    }

    interface View extends BaseView {
        void nEditStatusSuccess(BaseBean data);
    }

    interface Presenter {
        void onEditStatus(String userId, String token, String accountId);
    }
}
