/*
 * Fetches the address list for a token from GetAddressListModel and passes the AddressListBean to
 * the view. The presenter is the listener given to the model, so the view sees either
 * onGetAddressSuccess or onLoadError, and each is followed by onEndLoading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.AddressListBean;
import com.torleria.forest.mvp.contract.GetAddressListContract;
import com.torleria.forest.mvp.model.GetAddressListModel;

/**
 * @package com.torleria.forest.mvp.presenter
 */
public class GetAddressListPresenter
        implements GetAddressListContract.Listener, GetAddressListContract.Presenter {

    private GetAddressListContract.View view;
    private GetAddressListContract.Model model;

    public GetAddressListPresenter(GetAddressListContract.View view) {
        this.view = view;
        this.model = new GetAddressListModel();
    }

    @Override
    public void onGetAddressSuccess(AddressListBean bean) {
        // The bean is passed on as the same reference, so any filtering or empty-list handling is
        // left to the view.
        view.onGetAddressSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String error) {
        view.onLoadError(error);
        view.onEndLoading();
    }

    @Override
    public void getAddressList(String token) {
        view.onStartLoading();
        model.getAddressList(this, token);
    }

}
