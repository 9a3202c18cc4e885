/*
 * Sets out MVP interfaces for fetching one MemberInfo by token and memberId, with the Model taking
 * a Listener first and View and Listener sharing the success signature.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.MemberInfo;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface MemberInfoContract {
    interface Model {
        void onGetMemberInfo(Listener listener, String token, String memberId);
    }

    interface View extends BaseView {
        void onGetMemberInfoSuccess(MemberInfo memberInfo);

    }

    interface Presenter {
        void onGetMemberInfo(String token, String memberId);
    }

    interface Listener extends BaseListener {
        void onGetMemberInfoSuccess(MemberInfo memberInfo);

    }
}
