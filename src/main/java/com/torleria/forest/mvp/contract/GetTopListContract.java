/*
 * Declares MVP interfaces for a top-list request by token and a date String, whose result arrives
 * as a TransportCarInfo through matching View and Listener callbacks.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.TransportCarInfo;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface GetTopListContract {
    interface Model {
        void onGetTopList(Listener listener, String token, String date);
    }

    interface View extends BaseView {
        void onGetTopListSuccess(TransportCarInfo info);

    }

    interface Presenter {
        void onGetTopList(String token, String date);
    }

    interface Listener extends BaseListener {
        void onGetTopListSuccess(TransportCarInfo info);

    }
}
