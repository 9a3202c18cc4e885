/*
 * Declares MVP interfaces for a person auth request carrying token, userName and identityCard; its
 * success callback is named onPayAuthOrderSuccess and takes a BaseBean in both View and Listener.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface PersonAuthContract {
    interface Model {
        void onPersonAuth(Listener listener, String token, String userName,String identityCard);
    }

    interface View extends BaseView {
        void onPayAuthOrderSuccess(BaseBean baseBean);

    }

    interface Presenter {
        void onPersonAuth(String token, String userName, String identityCard);
    }

    interface Listener extends BaseListener {
        void onPayAuthOrderSuccess(BaseBean baseBean);

    }
}
