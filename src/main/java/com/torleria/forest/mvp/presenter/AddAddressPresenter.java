/*
 * Connects the add-address screen to AddAddressModel. onAddAddress starts the loading state and
 * forwards all seven values, in order, with the presenter as listener. Success or error is passed
 * to the view before onEndLoading, so the view has the result when loading ends.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.AddAddressContract;
import com.torleria.forest.mvp.model.AddAddressModel;

public class AddAddressPresenter implements AddAddressContract.Presenter, AddAddressContract.Listener {
    private AddAddressContract.View view;
    private AddAddressContract.Model model;

    public AddAddressPresenter(AddAddressContract.View view) {
        this.view = view;
        model = new AddAddressModel();
    }


    @Override
    public void onAddAddressSuccess(BaseBean baseBean) {
        view.onAddAddressSuccess(baseBean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String error) {
        view.onLoadError(error);
        view.onEndLoading();
    }


    @Override
    public void onAddAddress(String token, String uid, String name, String phone, String addressDetails, String longitude, String latitude) {
        view.onStartLoading();
        // Longitude and latitude stay strings; nothing here parses or checks them.
        model.onAddAddress(this,token,uid,name,phone,addressDetails,longitude,latitude);
    }
}
