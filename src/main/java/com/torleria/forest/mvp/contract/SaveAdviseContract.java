/*
 * Declares a submission that takes a user id, a token and a product id; the Model takes them after
 * a Listener.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

/**
 * title:提交建议
 */
public interface SaveAdviseContract {
    interface View extends BaseView {
        void onSaveAdvise(BaseBean baseBean);
    }

    interface Model {
        void onSaveAdvise(Listener listener, String userId, String token, String productId);
    }

    interface Listener extends BaseListener {
        /**
         * The Listener's callback has the same name as the request method and receives a BaseBean;
         * View declares the same callback.
         */
        void onSaveAdvise(BaseBean baseBean);
    }

    interface Presenter {
        void onSaveAdvise(String userId, String token, String productId);
    }
}
