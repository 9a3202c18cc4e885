/*
 * Defines the MVP interfaces for a labour lookup by token, roleId and keyword, whose single
 * success callback delivers a LabourInfo to View and Listener through identical signatures.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.LabourInfo;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface GetMineLabourContract {
    interface Model {
        void onGetMineLabour(Listener listener, String token, String roleId, String keyword);
    }

    interface View extends BaseView {
        void onGetMineLabourSuccess(LabourInfo info);

    }

    interface Presenter {
        void onGetMineLabour(String token, String roleId, String keyword);
    }

    interface Listener extends BaseListener {
        void onGetMineLabourSuccess(LabourInfo info);

    }
}
