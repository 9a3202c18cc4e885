/*
 * Sends a company name and license through CompanyAuthModel; the request marks loading first and
 * the model reports back on this presenter, whose two callbacks relay the BaseBean or error to the
 * view and then end loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.CompanyAuthContract;
import com.torleria.forest.mvp.model.CompanyAuthModel;

public class CompanyAuthPresenter implements CompanyAuthContract.Listener, CompanyAuthContract.Presenter {

    private CompanyAuthContract.View view;
    private CompanyAuthContract.Model model;

    public CompanyAuthPresenter(CompanyAuthContract.View view) {
        this.view = view;
        model = new CompanyAuthModel();
    }

    @Override
    public void onCompanyAuthSuccess(BaseBean bean) {
        view.onCompanyAuthSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void onCompanyAuth(String token, String companyName, String license) {
        // license is passed as a plain string; this presenter adds no validation before the model
        // call.
        view.onStartLoading();
        model.onCompanyAuth(this, token, companyName, license);
    }
}
