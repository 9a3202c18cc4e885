/*
 * Declares the roles for editing a need-car entry: the presenter gives the fields, with itself as
 * Listener, to the model, and the result flows back through onHzzcSuccess on both the listener and
 * the view.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

/**
 * Edits a need-car (Hzzc) entry; the success callback is onHzzcSuccess.
 */
public interface EditHzzcContract {

    interface Model {
        /**
         * The start place is one province_city_town string, while the end place is split into
         * end_provinceCity and end_town. Only start coordinates are sent, and SaveHzzcContract
         * passes its end place differently.
         */
        void onEditHzzc(Listener listener, String uid, String id, String start_province_city_town, String address, String end_provinceCity, String end_town, String start_lat, String start_lon, String name, String phone, String content, String images, String video);
    }

    interface View extends BaseView {
        void onHzzcSuccess(BaseBean bean);
    }

    interface Listener extends BaseListener {
        void onHzzcSuccess(BaseBean bean);
    }

    interface Presenter {
        void onEditHzzc(String uid, String id, String start_province_city_town, String address, String end_provinceCity, String end_town, String start_lat, String start_lon, String name, String phone, String content, String images, String video);
    }
}
