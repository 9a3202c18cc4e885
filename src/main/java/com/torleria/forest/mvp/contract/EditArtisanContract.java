/*
 * Declares the roles for editing an artisan team: the presenter forwards the fields, with itself
 * as Listener, to the model, and a BaseBean result returns through the listener to the view.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

/**
 * Edits an artisan team, also used to change its status.
 */
public interface EditArtisanContract {

    interface Model {
        /**
         * Here id comes before memberid, the reverse of the order in EditLabourContract's model.
         * Status is sent in the same call as every other field, so a status change still requires
         * them all.
         */
        void onEditArtisan(Listener listener, String id, String memberid, String content, String number, String name, String phone, String location, String remarks, String address, String lat, String lon, String teamType, String status);
    }

    interface View extends BaseView {
        void onEditArtisanSuccess(BaseBean bean);
    }

    interface Listener extends BaseListener {
        void onEditArtisanSuccess(BaseBean bean);
    }

    interface Presenter {
        void onEditArtisan(String id, String memberid, String content, String number, String name, String phone, String location, String remarks, String address, String lat, String lon, String teamType, String status);
    }
}
