/*
 * Defines the roles for fetching one page of the AttentionUser list for a userId and token. The
 * callback, onGetAttentionUserSuccess, leaves out "List" and delivers the same AttentionInfo type
 * as the AttentionMe contract.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.AttentionInfo;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface GetAttentionUserListContract {
    interface Model {
        void onGetAttentionUserList(Listener listener, String userId, String token, int page);
    }

    interface Listener extends BaseListener {
        void onGetAttentionUserSuccess(AttentionInfo data);
    }

    interface View extends BaseView {
        void onGetAttentionUserSuccess(AttentionInfo data);
    }

    interface Presenter {
        void onGetAttentionUserList(String userId, String token, int page);
    }
}
