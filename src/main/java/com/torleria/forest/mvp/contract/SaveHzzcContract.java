/*
 * Declares the roles for creating a need-car entry: the fields and the presenter, as Listener, go
 * to the model, and the BaseBean result goes back to the view.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

/**
 * Creates a need-car (Hzzc) entry.
 */
public interface SaveHzzcContract {

    interface Model {
        /**
         * The start and end places each come as a province_city_town string plus an address, but
         * only the start has coordinates. The edit call splits the end place differently, so
         * fields can't be copied across by position.
         */
        void onSaveHzzc(Listener listener, String uid, String start_province_city_town, String start_address, String end_province_city_town, String end_address, String start_lat, String start_lon, String name, String phone, String content, String image, String videos);
    }

    interface View extends BaseView {
        void onSaveHzzcSuccess(BaseBean bean);
    }

    interface Listener extends BaseListener {
        void onSaveHzzcSuccess(BaseBean bean);
    }

    interface Presenter {
        void onSaveHzzc(String uid, String start_province_city_town, String start_address, String end_province_city_town, String end_address, String start_lat, String start_lon, String name, String phone, String content, String image, String videos);
    }
}
