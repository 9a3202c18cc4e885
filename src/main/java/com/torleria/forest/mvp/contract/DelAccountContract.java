/*
 * Groups the MVP pieces for deleting an account, which take only a path string and report a
 * BaseBean.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface DelAccountContract {

    interface Model {
        void onDelAccount(Listener mListener, String path);
    }

    interface View extends BaseView {
        void onDelAccountSuccess(BaseBean bean);
    }

    interface Listener extends BaseListener {
        void onDelAccountSuccess(BaseBean bean);
    }

    interface Presenter {
        void onDelAccount(String path);
    }
}
