/*
 * Defines the roles for fetching one page of the AttentionMe list for a userId and token. The
 * result type, AttentionInfo, is also used by the AttentionUser list contract, so both lists
 * deliver the same type.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.AttentionInfo;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface GetAttentionMeListContract {
    interface Model {
        void onGetAttentionMeList(Listener listener, String userId, String token, int page);
    }

    interface Listener extends BaseListener {
        void onGetAttentionMeListSuccess(AttentionInfo data);
    }

    interface View extends BaseView {
        void onGetAttentionMeListSuccess(AttentionInfo data);
    }

    interface Presenter {
        void onGetAttentionMeList(String userId, String token, int page);
    }
}
