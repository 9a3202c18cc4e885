/*
 * Declares a paged room list query whose only input is an int page. The Model adds a Listener, and
 * a RoomListBean returns through onGetRoomListSuccess on Listener and View.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.RoomListBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface RoomListContract {
    interface View extends BaseView {
        void onGetRoomListSuccess(RoomListBean roomListBean);
    }

    interface Model {
        void onGetRoomList(Listener listener, int page);
    }

    interface Listener extends BaseListener {
        void onGetRoomListSuccess(RoomListBean getRoomListBean);
    }

    interface Presenter {
        void onGetRoomList(int page);
    }
}
