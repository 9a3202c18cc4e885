/*
 * Declares the roles for editing a car-owner entry: the presenter calls the model with itself as
 * Listener, and the BaseBean result comes back through the listener to the view.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

/**
 * Edits a car-owner (Sjzh) entry.
 */
public interface EditSjzhContract {

    interface Model {
        /**
         * The place is given as province_city_town plus address, with start_lat and start_lon as
         * its coordinates. SaveSjzhContract names the same place end_province_city_town and
         * end_address.
         */
        void onEditSjzh(Listener listener, String uid, String id, String carname, String hccar_length, String hccar_title, String name, String phone, String province_city_town, String address, String start_lat, String start_lon, String images, String video);
    }

    interface View extends BaseView {
        void onEditSjzhSuccess(BaseBean bean);
    }

    interface Listener extends BaseListener {
        void onEditSjzhSuccess(BaseBean bean);
    }

    interface Presenter {
        void onEditSjzh(String uid, String id, String carname, String hccar_length, String hccar_title, String name, String phone, String province_city_town, String address, String start_lat, String start_lon, String images, String video);
    }
}
