/*
 * Sets out MVP interfaces for a spreader detail request keyed only by token, with View and
 * Listener both receiving a SpreaderInfo through identically declared success callbacks.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.SpreaderInfo;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface GetSpreaderDetailContract {
    interface Model {
        void onGetSpreaderDetail(Listener listener, String token);
    }

    interface View extends BaseView {
        void onGetSpreaderDetailSuccess(SpreaderInfo spreaderInfo);

    }

    interface Presenter {
        void onGetSpreaderDetail(String token);
    }

    interface Listener extends BaseListener {
        void onGetSpreaderDetailSuccess(SpreaderInfo spreaderInfo);

    }
}
