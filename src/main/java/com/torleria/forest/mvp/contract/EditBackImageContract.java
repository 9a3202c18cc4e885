/*
 * Defines the roles for changing a user's back image from a userId and an image string; the Model
 * reports a BaseBean to a Listener, and the View declares the identical callback.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface EditBackImageContract {
    interface Model {
        void onEditBackImage(Listener listener, String userId, String image);
    }

    interface Listener extends BaseListener {
        void onEditBackImageSuccess(BaseBean data);
    }

    interface View extends BaseView {
        void onEditBackImageSuccess(BaseBean data);
    }

    interface Presenter {
        void onEditBackImage(String userId, String image);
    }
}
