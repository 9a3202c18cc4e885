/*
 * Defines the roles for paging a user's Hzzc entries by userId alone. Success delivers an HzzcInfo
 * through onGetUserHzzcSuccess, the same type as the list contract that also takes img.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.HzzcInfo;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface GetHzzcUserListContract {
    interface Model {
        void onGetUserHzzcList(Listener listener, String userId, int page);
    }

    interface Listener extends BaseListener {
        void onGetUserHzzcSuccess(HzzcInfo data);
    }

    interface View extends BaseView {
        void onGetUserHzzcSuccess(HzzcInfo data);
    }

    interface Presenter {
        void onGetUserHzzcList(String userId, int page);
    }

}
