/*
 * Defines the roles for paging Hzzc entries for a userId plus an img string, delivering an
 * HzzcInfo. That result type is shared with GetHzzcUserListContract, whose request drops the img
 * argument.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.HzzcInfo;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface GetHzzcListContract {
    interface Model {
        void onGetHzzcList(Listener listener, String userId, String img, int page);
    }

    interface Listener extends BaseListener {
        void onGetHzzcSuccess(HzzcInfo data);
    }

    interface View extends BaseView {
        void onGetHzzcSuccess(HzzcInfo data);
    }

    interface Presenter {
        void onGetHzzcList(String userId, String img, int page);
    }

}
