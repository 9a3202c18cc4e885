/*
 * Defines the roles for editing a product: its name, a list of SkuListBean entries, media and text
 * fields, inventory and status. The Model reports a BaseBean to a Listener, and the View declares
 * the same success callback.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.bean.SkuListBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

import java.util.List;

public interface EditProductContract {
    interface Model {
        /**
         * The Presenter and Model lists agree in order and type: fifteen values, of which two are
         * ints (inventory and status) and one is a List. The other twelve are Strings, so order
         * mistakes among them still compile.
         */
        void onEditProduct(Listener listener,String userId, String id, String name, List<SkuListBean> skuList,
                           String brand, String coverImage, String content, String video,
                           String keywords, String unit, String origin, int inventory, String freight, String description, int status);
    }

    interface Listener extends BaseListener {
        void onEditProductSuccess(BaseBean data);
    }

    interface View extends BaseView {
        void onEditProductSuccess(BaseBean data);
    }

    interface Presenter {
        void onEditProduct(String userId,String id, String name, List<SkuListBean> skuList,
                           String brand, String coverImage, String description, String video,
                           String keywords, String unit, String origin, int inventory, String freight, String remark, int status);
    }
}
