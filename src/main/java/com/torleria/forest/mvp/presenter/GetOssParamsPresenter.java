/*
 * Fetches OSS parameters for a token. onGetOssParams is overloaded: the String form starts loading
 * and asks the model with this presenter as listener, while the OssParamsEntry form is the
 * callback that forwards the entry and ends loading. Errors follow onLoadError to the view.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.OssParamsEntry;
import com.torleria.forest.mvp.contract.GetOssParamsContract;
import com.torleria.forest.mvp.model.GetOssParamsModel;

public class GetOssParamsPresenter implements GetOssParamsContract.Presenter, GetOssParamsContract.Listener {
    private GetOssParamsContract.View view;
    private GetOssParamsContract.Model model;

    public GetOssParamsPresenter(GetOssParamsContract.View view) {
        this.view = view;
        model = new GetOssParamsModel();
    }

    @Override
    public void onLoadError(String msg) {
        view.onLoadError(msg);
        view.onEndLoading();
    }

    @Override
    public void onGetOssParams(OssParamsEntry entry) {
        view.onGetOssParams(entry);
        view.onEndLoading();
    }

    @Override
    public void onGetOssParams(String token) {
        view.onStartLoading();
        model.onGetOssParams(this,token);
    }
}
