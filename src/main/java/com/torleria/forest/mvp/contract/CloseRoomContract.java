/*
 * Groups the MVP pieces for closing a live room by its ID alone; success delivers a CloseRoomBean
 * to the Listener and the View.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.CloseRoomBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface CloseRoomContract {

    interface Model {
        void onCloseRoom(Listener mListener, String roomId);
    }

    interface View extends BaseView {
        void onCloseRoomSuccess(CloseRoomBean bean);
    }

    interface Listener extends BaseListener {
        void onCloseRoomSuccess(CloseRoomBean bean);
    }

    interface Presenter {
        void onCloseRoom(String roomId);
    }
}
