/*
 * Declares the roles for registering a labour team: the presenter passes the fields, with itself
 * as Listener, to the model, and a successful result goes back through the listener to the view.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

/**
 * Registers a labour team; the view's callback is spelled onAddLayourSuccess.
 */
public interface AddLabourContract {

    interface Model {
        void onAddLabour(Listener listener, String memberId, String realName, String phone, String captain, String idCard, String workTime, String workArea, String provinceCityTown, String lat, String lon);
    }

    interface View extends BaseView {
        /**
         * A presenter that implements Listener must forward onAddLabourSuccess to this view
         * method, which has a different name.
         */
        void onAddLayourSuccess(BaseBean bean);
    }

    interface Listener extends BaseListener {
        void onAddLabourSuccess(BaseBean bean);
    }

    interface Presenter {
        void onAddLabour(String memberId, String realName, String phone, String captain, String idCard, String workTime, String workArea, String provinceCityTown, String lat, String lon);
    }
}
