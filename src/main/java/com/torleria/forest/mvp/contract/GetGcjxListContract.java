/*
 * Defines the roles for paging Gcjx entries filtered by type and returning a GcjxInfo. It matches
 * the two-argument form in GcjxListContract but uses its own Listener and View types.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.GcjxInfo;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface GetGcjxListContract {
    interface Model {
        void onGetGcjxList(Listener listener, String type, int page);
    }

    interface Listener extends BaseListener {
        void onGetGcjxListSuccess(GcjxInfo data);
    }

    interface View extends BaseView {
        void onGetGcjxListSuccess(GcjxInfo data);
    }

    interface Presenter {
        void onGetGcjxList(String type, int page);
    }
}
