/*
 * Declares the roles for creating a car-owner entry: the fields and the presenter, as Listener, go
 * to the model, and the BaseBean result returns to the view.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

/**
 * Creates a car-owner (Sjzh) entry.
 */
public interface SaveSjzhContract {

    interface Model {
        /**
         * The place fields carry end_ names while the coordinates carry start_ names.
         * EditSjzhContract takes the same data as province_city_town, address, start_lat and
         * start_lon, in different positions.
         */
        void onSaveSjzh(Listener listener, String uid, String carname, String hccar_length, String hccar_title, String name, String phone, String end_province_city_town, String end_address, String start_lat, String start_lon, String image, String videos);
    }

    interface View extends BaseView {
        void onSaveSjzhSuccess(BaseBean bean);
    }

    interface Listener extends BaseListener {
        void onSaveSjzhSuccess(BaseBean bean);
    }

    interface Presenter {
        void onSaveSjzh(String uid, String carname, String hccar_length, String hccar_title, String name, String phone, String end_province_city_town, String end_address, String start_lat, String start_lon, String image, String videos);
    }
}
