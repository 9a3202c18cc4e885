/*
 * Fetches the default address for a token through GetDefaultAddressModel and passes the
 * DefaultAddressInfo to the view. onGetDefaultAddress is overloaded: the DefaultAddressInfo
 * version is the listener callback that the model invokes, and the String version starts the
 * request.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.DefaultAddressInfo;
import com.torleria.forest.mvp.contract.GetDefaultAddressContract;
import com.torleria.forest.mvp.model.GetDefaultAddressModel;

/**
 * @package com.torleria.forest.mvp.presenter
 */
public class GetDefaultAddressPresenter
        implements GetDefaultAddressContract.Presenter, GetDefaultAddressContract.Listener {

    private GetDefaultAddressContract.View view;
    private GetDefaultAddressContract.Model model;

    public GetDefaultAddressPresenter(GetDefaultAddressContract.View view) {
        this.view = view;
        this.model = new GetDefaultAddressModel();
    }

    @Override
    public void onGetDefaultAddress(DefaultAddressInfo bean) {
        // The view's method has the same name, but the call goes to the View interface, so it does
        // not loop back into this presenter.
        view.onGetDefaultAddress(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String error) {
        view.onLoadError(error);
        view.onEndLoading();
    }

    @Override
    public void onGetDefaultAddress(String token) {
        view.onStartLoading();
        model.onGetDefaultAddress(this, token);
    }
}
