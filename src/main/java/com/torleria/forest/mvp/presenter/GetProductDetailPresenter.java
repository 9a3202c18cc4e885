/*
 * Loads one product's detail. onGetProductById starts loading and passes token, url, user id and a
 * further string to the model, naming this presenter as listener. The ProductDetailBean or the
 * error text goes to the view, and loading ends after either.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.ProductDetailBean;
import com.torleria.forest.mvp.contract.GetProductDetailContract;
import com.torleria.forest.mvp.model.GetProductDetailModel;

public class GetProductDetailPresenter implements GetProductDetailContract.Listener, GetProductDetailContract.Presenter {
    private GetProductDetailContract.View view;
    private GetProductDetailContract.Model model;
    public GetProductDetailPresenter(GetProductDetailContract.View view) {
        this.view=view;
        model = new GetProductDetailModel();
    }

    @Override
    public void onGetProductDetailSuccess(ProductDetailBean bean) {
        view.onGetProductDetailSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String msgStr) {
        view.onLoadError(msgStr);
        view.onEndLoading();
    }

    @Override
    public void onGetProductById(String token,String url, String userId, String str) {
        view.onStartLoading();
        // All four Strings are forwarded in the same order they arrive.
        model.onGetProductById(this,token,url,userId,str);
    }
}
