/*
 * Defines the roles for fetching an artisan list by userId, token and a type string, with no page
 * argument. It delivers the same ArtisanListInfo type as the filtered artisan list contract.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.ArtisanListInfo;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface GetMineArtisanListContract {
    interface Model {
        void onGetMineArtisan(Listener listener, String userId, String token, String type);
    }

    interface Listener extends BaseListener {
        void onGetMineArtisanSuccess(ArtisanListInfo data);
    }

    interface View extends BaseView {
        void onGetMineArtisanSuccess(ArtisanListInfo data);
    }

    interface Presenter {
        void onGetMineArtisan(String userId, String token, String type);
    }
}
