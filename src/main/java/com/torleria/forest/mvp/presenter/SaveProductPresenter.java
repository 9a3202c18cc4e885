/*
 * Submits a product with its SKU list, descriptive strings and two int settings through a
 * SaveProductModel. onSaveProduct puts the view into loading and hands everything to the model.
 * The model answers through the success or error callback, and each of these forwards to the view
 * and ends loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.bean.SkuListBean;
import com.torleria.forest.mvp.contract.SaveProductContract;
import com.torleria.forest.mvp.model.SaveProductModel;

import java.util.List;

public class SaveProductPresenter implements SaveProductContract.Presenter,
        SaveProductContract.Listener {

    private SaveProductContract.Model model;
    private SaveProductContract.View view;

    public SaveProductPresenter(SaveProductContract.View view) {
        this.view = view;
        this.model = new SaveProductModel();
    }

    @Override
    public void onSaveProductSuccess(BaseBean data) {
        view.onSaveProductSuccess(data);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void onSaveProduct(String code, String name, List<SkuListBean> list, String brand,
                              String norms, String amount, String quality, String type,
                              String medicine, String usage, int ruleGroup, String banners,
                              String content, int shape) {
        view.onStartLoading();
        // ruleGroup and shape stay ints, and list is passed as the same reference the view gave.
        // The argument order mirrors the parameter list.
        model.onSaveProduct(this, code, name, list, brand, norms, amount, quality, type, medicine,
                usage, ruleGroup, banners, content, shape);
    }
}
