/*
 * Declares a room information query that takes an id and a room id. The Model takes both after a
 * Listener, and a RoomInfoBean returns through onRoomInfoSuccess on Listener and View.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.RoomInfoBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

/**
 * 直播间信息
 *
 */
public interface RoomInfoContract {
    interface View extends BaseView {
        void onRoomInfoSuccess(RoomInfoBean roomInfoBean);
    }

    interface Model {
        void onRoomInfo(Listener listener, String id,String roomId);
    }

    interface Listener extends BaseListener {
        void onRoomInfoSuccess(RoomInfoBean roomInfoBean);
    }

    interface Presenter {
        void onRoomInfo(String id,String roomId);
    }
}
