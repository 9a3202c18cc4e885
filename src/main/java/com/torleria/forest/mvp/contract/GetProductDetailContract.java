/*
 * Declares MVP interfaces for a product-detail request carrying token, productId, page and
 * pageCount, with the ProductDetailBean result mirrored in View and Listener.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.ProductDetailBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface GetProductDetailContract {
    interface Model {
        /**
         * page and pageCount are Strings, so numeric paging values must be converted by the
         * caller.
         */
        void onGetProductById(Listener listener, String token, String productId, String page, String pageCount);
    }

    interface View extends BaseView {
        void onGetProductDetailSuccess(ProductDetailBean bean);

    }

    interface Presenter {
        void onGetProductById(String token, String productId, String page, String pageCount);
    }

    interface Listener extends BaseListener {
        void onGetProductDetailSuccess(ProductDetailBean bean);

    }
}
