/*
 * Defines the roles for loading one artisan's details by labourId, sending a userId and token as
 * well. The ArtisanInfo result goes to the Listener, and the View's callback has the same
 * signature.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.ArtisanInfo;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface GetArtisanDetailContract {
    interface Model {
        void onGetArtisanDetail(Listener listener, String labourId, String userId, String token);
    }

    interface Listener extends BaseListener {
        void onGetArtisanDetailSuccess(ArtisanInfo data);
    }

    interface View extends BaseView {
        void onGetArtisanDetailSuccess(ArtisanInfo data);
    }

    interface Presenter {
        void onGetArtisanDetail(String labourId, String userId, String token);
    }
}
