/*
 * Links a room-list view to a RoomListModel: onGetRoomList switches the view to loading and passes
 * the page and this presenter to the model. The model's listener callbacks then forward the result
 * or error to the view.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.RoomListBean;
import com.torleria.forest.mvp.contract.RoomListContract;
import com.torleria.forest.mvp.model.RoomListModel;

public class RoomListPresenter implements RoomListContract.Listener,
        RoomListContract.Presenter {

    private RoomListContract.Model model;
    private RoomListContract.View view;

    public RoomListPresenter(RoomListContract.View view) {
        this.view = view;
        this.model = new RoomListModel();
    }

    @Override
    public void onGetRoomListSuccess(RoomListBean data) {
        // The result is shown before loading ends, and the error path ends the same way.
        view.onGetRoomListSuccess(data);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void onGetRoomList(int page) {
        view.onStartLoading();
        model.onGetRoomList(this, page);
    }
}
