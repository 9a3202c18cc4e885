/*
 * Declares the roles for editing a labour team; the result returns from the model to the listener
 * and then to the view.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

/**
 * Edits a labour team, also used to change its status.
 */
public interface EditLabourContract {

    interface Model {
        /**
         * Here memberid comes before id, the reverse of the order in EditArtisanContract's model.
         */
        void onEditLabour(Listener listener, String memberid, String id, String name, String content, String number, String phone, String location, String remarks, String address, String status, String lat, String lon);
    }

    interface View extends BaseView {
        /**
         * These callbacks share the name onEditLabour with the Presenter method, so a class
         * implementing both Presenter and Listener holds two overloads told apart only by their
         * parameters.
         */
        void onEditLabour(BaseBean bean);
    }

    interface Listener extends BaseListener {
        void onEditLabour(BaseBean bean);
    }

    interface Presenter {
        void onEditLabour(String memberid, String id, String name, String content, String number, String phone, String location, String remarks, String address, String status, String lat, String lon);
    }
}
