/*
 * Defines the roles for paging through Gcjx entries at three filter levels: page only; type and
 * page; or status, region and type. All three overloads report a GcjxInfo through one callback.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.GcjxInfo;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface GcjxListContract {
    interface Model {
        void onGetGcjx(Listener listener, int page);

        void onGetGcjx(Listener listener, String type, int page);

        /**
         * The overloads resolve by argument count and types, so this form needs its five Strings
         * in exactly this order.
         */
        void onGetGcjx(Listener listener, String status, String province, String city, String district, String type, int page);
    }

    interface Listener extends BaseListener {
        void onGetGcjxSuccess(GcjxInfo data);
    }

    interface View extends BaseView {
        void onGetGcjxSuccess(GcjxInfo data);
    }

    interface Presenter {
        void onGetGcjx(String status, String province, String city, String district, String type, int page);
        void onGetGcjx(String type, int page);
        void onGetGcjx(int page);
    }
}
