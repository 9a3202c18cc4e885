/*
 * Defines the roles for paging the artisan list with text and region filters, delivering an
 * ArtisanListInfo to the Listener and to the matching View callback.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.ArtisanListInfo;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface GetArtisanListContract {
    interface Model {
        /**
         * The page is an int; the keyword and the three region filters are Strings in keyword,
         * province, city, district order.
         */
        void onGetArtisanList(Listener listener, String keyword, String province, String city, String district, int page);
    }

    interface Listener extends BaseListener {
        void onGetArtisanListSuccess(ArtisanListInfo data);
    }

    interface View extends BaseView {
        void onGetArtisanListSuccess(ArtisanListInfo data);
    }

    interface Presenter {
        void onGetArtisanList(String keyword, String province, String city, String district, int page);
    }

}
