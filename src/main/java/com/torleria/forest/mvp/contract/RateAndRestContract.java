/*
 * Declares a request that takes an actor and a user id. The Presenter takes both, the Model takes
 * them after a Listener, and a RateAndRestBean comes back through onRateAndRestSuccess on Listener
 * and View.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.RateAndRestBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface RateAndRestContract {
    interface View extends BaseView{
        void onRateAndRestSuccess(RateAndRestBean rateAndRestBean);
    }

    interface Model {
        void onRateAndRest(Listener listener,String actor,String userId);
    }

    interface Listener extends BaseListener {
        void onRateAndRestSuccess(RateAndRestBean rateAndRestBean);
    }

    interface Presenter {
        void onRateAndRest(String actor,String userId);
    }
}
