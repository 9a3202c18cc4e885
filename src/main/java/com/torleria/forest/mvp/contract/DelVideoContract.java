/*
 * Groups the MVP pieces for deleting one of a user's videos by its ID, answered with a BaseBean
 * through onDelVideoSuccess.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface DelVideoContract {

    interface Model {
        void onDelVideo(Listener mListener, String userId, String videoId);
    }

    interface View extends BaseView {
        void onDelVideoSuccess(BaseBean bean);
    }

    interface Listener extends BaseListener {
        void onDelVideoSuccess(BaseBean bean);
    }

    interface Presenter {
        void onDelVideo(String userId, String videoId);
    }
}
