/*
 * Declares the roles for editing a machinery entry. EditGcjxPresenter implements Presenter and
 * Listener: it starts loading on the view, calls the model with itself, then forwards the BaseBean
 * or the error message before ending loading.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

/**
 * Edits a machinery (Gcjx) entry.
 */
public interface EditGcjxContract {

    interface Model {
        /**
         * Both uid and id are required, lat comes before lon, and images and video are each passed
         * as a single string.
         */
        void onEditGcjx(Listener listener, String uid, String id, String province_city_town, String address, String lat, String lon, String type, String type_name, String name, String phone, String images, String video, String dun, String xh);
    }

    interface View extends BaseView {
        void onEditGcjxSuccess(BaseBean bean);
    }

    interface Listener extends BaseListener {
        void onEditGcjxSuccess(BaseBean bean);
    }

    interface Presenter {
        void onEditGcjx(String uid, String id, String province_city_town, String address, String lat, String lon, String type, String type_name, String name, String phone, String images, String video, String dun, String xh);
    }
}
