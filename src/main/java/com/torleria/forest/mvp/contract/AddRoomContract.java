/*
 * Groups the MVP pieces for creating a room from a title and an image path, answered with a
 * BaseBean; no user ID is part of this request.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface AddRoomContract {

    interface Model {
        void onAddRoom(Listener mListener, String title, String imagePath);
    }

    interface View extends BaseView {
        void onAddRoomSuccess(BaseBean bean);
    }

    interface Listener extends BaseListener {
        void onAddRoomSuccess(BaseBean bean);
    }

    interface Presenter {
        void onAddRoom(String title, String imagePath);
    }
}
