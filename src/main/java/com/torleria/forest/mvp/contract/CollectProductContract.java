/*
 * Groups the MVP pieces for fetching one page of a user's collected products, returned as a
 * CollectProductBean.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.CollectProductBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface CollectProductContract {

    interface Model {
        /**
         * page is an int, unlike the string IDs.
         */
        void onGetCollectProduct(Listener mListener, String userId, int page);
    }

    interface View extends BaseView {
        void onGetCollectProductSuccess(CollectProductBean bean);
    }

    interface Listener extends BaseListener {
        void onGetCollectProductSuccess(CollectProductBean bean);
    }

    interface Presenter {
        void onGetCollectProduct(String userId, int page);
    }
}
