/*
 * Defines the roles for editing an Hzzc entry by userId and hzzcId with an hzzcImage string; the
 * Model reports a BaseBean through the Listener, whose success callback the View repeats.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface EditHzzcStatusContract {

    interface Model {
        void onEditHzzc(Listener listener, String userId, String hzzcId, String hzzcImage);
    }

    interface Listener extends BaseListener {
        void onEditHzzcSuccess(BaseBean data);
    }

    interface View extends BaseView {
        void onEditHzzcSuccess(BaseBean data);
    }

    interface Presenter {
        void onEditHzzc(String userId, String hzzcId, String hzzcImage);
    }
}
