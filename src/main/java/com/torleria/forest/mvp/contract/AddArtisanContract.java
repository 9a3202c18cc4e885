/*
 * Declares the four roles for registering an artisan team: the presenter receives the form fields
 * and passes them, with itself as Listener, to the model. The listener's success callback then
 * carries the server's BaseBean on to the view.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

/**
 * Registers an artisan team.
 */
public interface AddArtisanContract {

    interface Model {
        /**
         * Every field is a string, so callers must keep this exact positional order; lat comes
         * before lon here.
         */
        void onAddArtisan(Listener listener, String uid, String idCard, String teamName, String realName, String phone, String teamAddress, String workTime, String provinceCityTown, String lat, String lon, String teamType);
    }

    interface View extends BaseView {
        void onAddArtisanSuccess(BaseBean bean);
    }

    interface Listener extends BaseListener {
        void onAddArtisanSuccess(BaseBean bean);
    }

    interface Presenter {
        void onAddArtisan(String uid, String idCard, String teamName, String realName, String phone, String teamAddress, String workTime, String provinceCityTown, String lat, String lon, String teamType);
    }
}
