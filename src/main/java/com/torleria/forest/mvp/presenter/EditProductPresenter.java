/*
 * Saves product edits through EditProductModel: onEditProduct starts loading and passes the token,
 * product id, SKU list and other fields to the model with this presenter as listener, and the
 * success BaseBean or error message reaches the view before loading ends.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.bean.SkuListBean;
import com.torleria.forest.mvp.contract.EditProductContract;
import com.torleria.forest.mvp.model.EditProductModel;

import java.util.List;

public class EditProductPresenter implements EditProductContract.Presenter, EditProductContract.Listener {

    private EditProductContract.View view;
    private EditProductContract.Model model;

    public EditProductPresenter(EditProductContract.View view) {
        this.view = view;
        model = new EditProductModel();
    }

    @Override
    public void onEditProductSuccess(BaseBean bean) {
        view.onEditProductSuccess(bean);
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String message) {
        view.onLoadError(message);
        view.onEndLoading();
    }

    @Override
    public void onEditProduct(String token, String productId, String productName, List<SkuListBean> skuList, String covers, String images, String desc, String brand, String category, String price, String stock, int bargainNum, String afterSale, String remarks, int status) {
        view.onStartLoading();
        // The SKU list reference and the ints bargainNum and status go through untouched; price
        // and stock stay Strings, so this presenter does no numeric checking.
        model.onEditProduct(this, token, productId, productName, skuList, covers, images, desc, brand, category, price, stock, bargainNum, afterSale, remarks, status);
    }
}
