/*
 * Ties together a product list query: the Presenter takes filter, sort, location and page values,
 * the Model takes the same values after a Listener, and both Listener and View receive a
 * ProductListBean.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.ProductListBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

/**
 * @描述 详情：商品/数据接口
 */
public interface ProductListContract {
    // 数据接口
    interface Model {
        /**
         * Parameters follow the Presenter's order; all are strings except the trailing int page.
         */
        void getProductList(Listener listener, String userId, String keyword, String type, String productName, String sort, String city, String area, int page);
    }

    //    监听接口
    interface Listener extends BaseListener {
        void getProductListSuccess(ProductListBean productListBean);

    }

    //   弹框接口
    interface View extends BaseView {
        void getProductListSuccess(ProductListBean productListBean);

    }

    //   指挥接口
    interface Presenter {
        void getProductList(String userId, String keyword, String type, String productName,String sort, String city,String area,int page);

    }

}
