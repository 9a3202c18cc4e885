/*
 * Connects closing a room to CloseRoomModel. onCloseRoom starts loading with only the uid, and the
 * presenter is the model's listener. Success carries a CloseRoomBean rather than a BaseBean, and
 * is forwarded to the view before onEndLoading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.CloseRoomBean;
import com.torleria.forest.mvp.contract.CloseRoomContract;
import com.torleria.forest.mvp.model.CloseRoomModel;

public class CloseRoomPresenter implements CloseRoomContract.Listener, CloseRoomContract.Presenter {
    private CloseRoomContract.View view;
    private CloseRoomContract.Model model;

    public CloseRoomPresenter(CloseRoomContract.View view) {
        this.view = view;
        model = new CloseRoomModel();
    }

    @Override
    public void onCloseRoomSuccess(CloseRoomBean closeRoomBean) {
        view.onCloseRoomSuccess(closeRoomBean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String error) {
        view.onLoadError(error);
        view.onEndLoading();
    }


    @Override
    public void onCloseRoom(String uid) {
        view.onStartLoading();
        model.onCloseRoom(this,uid);
    }
}
