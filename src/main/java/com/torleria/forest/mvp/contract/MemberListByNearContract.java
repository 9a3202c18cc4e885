/*
 * Declares MVP interfaces for a nearby-member list, requested with a token alone or with latitude
 * and longitude passed as Strings.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.MemberListBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface MemberListByNearContract {
    interface Model {
        void onGetMemberListByNear(Listener listener, String token);

        /**
         * Both overloads report through onGetMemberListByNearSuccess, so the MemberListBean
         * callback does not reveal which form was used.
         */
        void onGetMemberListByNear(Listener listener, String token, String latitude, String longitude);
    }

    interface View extends BaseView {
        void onGetMemberListByNearSuccess(MemberListBean memberListBean);

    }

    interface Presenter {
        void onGetMemberListByNear(String token);

        void onGetMemberListByNear(String token, String latitude, String longitude);
    }

    interface Listener extends BaseListener {
        void onGetMemberListByNearSuccess(MemberListBean memberListBean);

    }
}
