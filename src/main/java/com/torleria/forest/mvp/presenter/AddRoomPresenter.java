/*
 * Connects the add-room screen to AddRoomModel. A request needs only uid and type, with no token.
 * The presenter is the model's listener, and each callback forwards the outcome to the view before
 * onEndLoading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.AddRoomContract;
import com.torleria.forest.mvp.model.AddRoomModel;

public class AddRoomPresenter implements AddRoomContract.Listener, AddRoomContract.Presenter {
    private AddRoomContract.View view;
    private AddRoomContract.Model model;

    public AddRoomPresenter(AddRoomContract.View view) {
        this.view = view;
        model = new AddRoomModel();
    }

    @Override
    public void onAddRoomSuccess(BaseBean baseBean) {
        view.onAddRoomSuccess(baseBean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String error) {
        view.onLoadError(error);
        view.onEndLoading();
    }

    @Override
    public void onAddRoom(String uid, String type) {
        // Loading starts before the model call, so a quick reply still ends a loading state that
        // has already begun.
        view.onStartLoading();
        model.onAddRoom(this,uid,type);
    }
}
