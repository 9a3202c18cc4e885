/*
 * Declares the roles for creating a machinery entry; it mirrors EditGcjxContract without the id,
 * and the result returns from the model through the listener to the view.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

/**
 * Creates a machinery (Gcjx) entry.
 */
public interface SaveGcjxContract {

    interface Model {
        /**
         * The media fields here are named image and videos, while the edit call names them images
         * and video.
         */
        void onSaveGcjx(Listener listener, String uid, String provinceCity, String address, String lat, String lon, String type, String typeName, String name, String phone, String image, String videos, String dun, String xh);
    }

    interface View extends BaseView {
        void onSaveGcjxSuccess(BaseBean bean);
    }

    interface Listener extends BaseListener {
        void onSaveGcjxSuccess(BaseBean bean);
    }

    interface Presenter {
        void onSaveGcjx(String uid, String provinceCity, String address, String lat, String lon, String type, String typeName, String name, String phone, String image, String videos, String dun, String xh);
    }
}
