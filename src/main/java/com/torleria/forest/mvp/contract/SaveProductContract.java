/*
 * Declares the roles for creating a product: the presenter hands the title, SKU list, media and
 * location, with itself as Listener, to the model. The BaseBean result returns through the
 * listener to the view.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.bean.SkuListBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

import java.util.List;

/**
 * Creates a product with its SKU list.
 */
public interface SaveProductContract {

    interface Model {
        /**
         * Unlike most contracts here, lon comes before lat. sendtype and type are ints while
         * sendmoney is a string, and the SKU list is passed as a List of SkuListBean.
         */
        void onSaveProduct(Listener listener, String uid, String title, List<SkuListBean> skuList, String icon, String images, String content, String provinceCityTown, String lon, String lat, String video, int sendtype, String sendmoney, String address, int type);
    }

    interface View extends BaseView {
        void onSaveProductSuccess(BaseBean bean);
    }

    interface Listener extends BaseListener {
        void onSaveProductSuccess(BaseBean bean);
    }

    interface Presenter {
        void onSaveProduct(String uid, String title, List<SkuListBean> skuList, String icon, String images, String content, String provinceCityTown, String lon, String lat, String video, int sendtype, String sendmoney, String address, int type);
    }
}
