/*
 * Defines the roles for deleting a Gcjx entry: the Model takes the entry id and a token plus a
 * Listener to report to, and the View declares the same success callback as the Listener, taking a
 * BaseBean.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface DeleteGcjxContract {
    interface Model {
        void onDeleteGcjx(Listener listener, String gcjxId, String token);
    }

    interface Listener extends BaseListener {
        void onDeleteGcjxSuccess(BaseBean data);
    }

    interface View extends BaseView {
        void onDeleteGcjxSuccess(BaseBean data);
    }

    interface Presenter {
        void onDeleteGcjx(String gcjxId, String token);
    }
}
