/*
 * Defines MVP interfaces for a HotWorld list request needing only a token, whose HotWorldListBean
 * result reaches View and Listener through identically declared callbacks.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.HotWorldListBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface HotWorldListContract {
    interface Model {
        void onGetHotWorldList(Listener listener, String token);
    }

    interface View extends BaseView {
        void onGetHotWorldListSuccess(HotWorldListBean hotWorldListBean);

    }

    interface Presenter {
        void onGetHotWorldList(String token);
    }

    interface Listener extends BaseListener {
        void onGetHotWorldListSuccess(HotWorldListBean hotWorldListBean);

    }
}
