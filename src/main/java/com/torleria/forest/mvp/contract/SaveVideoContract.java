/*
 * Declares the roles for publishing a picture or video post that carries a product_id; the result
 * goes from the model to the listener and then to the view.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

/**
 * Publishes a picture or video post.
 */
public interface SaveVideoContract {

    interface Model {
        /**
         * type is a string here, and the coordinates come lon before lat, the reverse of most
         * other contracts.
         */
        void onSaveVideo(Listener listener, String uid, String title, String content, String image, String type, String video, String product_id, String provinceCityTown, String address, String lon, String lat);
    }

    interface View extends BaseView {
        void onSaveVideoSuccess(BaseBean bean);
    }

    interface Listener extends BaseListener {
        void onSaveVideoSuccess(BaseBean bean);
    }

    interface Presenter {
        void onSaveVideo(String uid, String title, String content, String image, String type, String video, String product_id, String provinceCityTown, String address, String lon, String lat);
    }
}
