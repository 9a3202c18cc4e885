/*
 * Declares a product share lookup with a user id, a token, a product id and an int type. The Model
 * takes them after a Listener, and a ShareProductBean returns through onShareProductSuccess to
 * Listener and View.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.ShareProductBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

/**
 * title:分享商品
 */
public interface ShareProductContract {
    interface View extends BaseView {
        void onShareProductSuccess(ShareProductBean shareProductBean);
    }

    interface Model {
        void onShareProduct(Listener listener, String userId, String token, String productId,int type);
    }

    interface Listener extends BaseListener {
        void onShareProductSuccess(ShareProductBean shareProductBean);
    }

    interface Presenter {
        void onShareProduct(String userId, String token, String productId,int type);
    }
}
