/*
 * Declares MVP interfaces for a paged product list: Model methods take a Listener first, and
 * Presenter methods take only the request values.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.ProductListBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface GetMineProductContract {
    interface Model {
        void onGetMineProduct(Listener listener, String token, String type, int page);

        /**
         * Both overloads report through the one onGetMineProductSuccess, so the receiver cannot
         * tell from the callback whether a type was given.
         */
        void onGetMineProduct(Listener listener, String token, int page);
    }

    interface View extends BaseView {
        void onGetMineProductSuccess(ProductListBean bean);

    }

    interface Presenter {
        void onGetMineProduct(String token, String type, int page);

        void onGetMineProduct(String token, int page);
    }

    interface Listener extends BaseListener {
        void onGetMineProductSuccess(ProductListBean bean);

    }
}
