package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

/**
 * Groups the MVP pieces for following a target user, answered with a BaseBean through one success
 * callback.
 */
public interface AttentionUserContract {

    interface Model {
        /**
         * Two overloads, with and without a trailing uuid, both report to the same
         * onAttentionUserSuccess, so a View cannot tell which one succeeded.
         */
        void onAttentionUser(Listener mListener, String userId, String targetId);

        void onAttentionUser(Listener mListener, String userId, String targetId, String uuid);
    }

    interface View extends BaseView {
        void onAttentionUserSuccess(BaseBean bean);
    }

    interface Listener extends BaseListener {
        void onAttentionUserSuccess(BaseBean bean);
    }

    interface Presenter {
        void onAttentionUser(String userId, String targetId);

        void onAttentionUser(String userId, String targetId, String uuid);
    }
}
