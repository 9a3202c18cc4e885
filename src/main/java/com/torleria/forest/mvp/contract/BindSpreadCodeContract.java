/*
 * Groups the MVP pieces for binding a code string to a user, answered through
 * onBindSpreadCodeSuccess with a BaseBean.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface BindSpreadCodeContract {

    interface Model {
        void onBindSpreadCode(Listener mListener, String userId, String code);
    }

    interface View extends BaseView {
        void onBindSpreadCodeSuccess(BaseBean bean);
    }

    interface Listener extends BaseListener {
        void onBindSpreadCodeSuccess(BaseBean bean);
    }

    interface Presenter {
        void onBindSpreadCode(String userId, String code);
    }
}
