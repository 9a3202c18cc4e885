/*
 * Groups the MVP pieces for collecting either a product or a video for a user.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface CollectContract {

    interface Model {
        /**
         * The product and video requests share one success callback, onCollectSuccess, so the View
         * does not learn which kind was collected.
         */
        void onCollectProduct(Listener mListener, String userId, String productId);

        void onCollectVideo(Listener mListener, String userId, String videoId);
    }

    interface View extends BaseView {
        void onCollectSuccess(BaseBean bean);
    }

    interface Listener extends BaseListener {
        void onCollectSuccess(BaseBean bean);
    }

    interface Presenter {
        void onCollectProduct(String userId, String productId);

        void onCollectVideo(String userId, String videoId);
    }
}
