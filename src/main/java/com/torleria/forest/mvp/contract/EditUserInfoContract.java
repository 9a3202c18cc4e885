/*
 * Defines the roles for updating the user profile, either all at once or one field at a time.
 * Every Model variant reports through the single onEditUserInfoSuccess callback.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface EditUserInfoContract {
    interface Model {
        /**
         * This is the full update; the four narrower methods below each carry just one field. The
         * shared callback does not indicate which method was called, so a caller must track that
         * itself.
         */
        void onEditUserInfo(Listener listener, String userId, String userName, String image, String signature, String phone);

        void onEditUserInfoNickname(Listener listener, String userId, String userName);

        void onEditUserInfoAvatar(Listener listener, String userId, String image);

        void onEditUserInfoContent(Listener listener, String userId, String signature);

        /**
         * Only the phone change takes an extra code value alongside the new number.
         */
        void onEditUserInfoPhone(Listener listener, String userId, String phone, String code);
    }

    interface Listener extends BaseListener {
        void onEditUserInfoSuccess(BaseBean data);
    }

    interface View extends BaseView {
        void onEditUserInfoSuccess(BaseBean data);
    }

    interface Presenter {
        void onEditUserInfo(String userId, String userName, String image, String signature, String phone);

        void onEditUserInfoNickname(String userId, String userName);

        void onEditUserInfoAvatar(String userId, String image);

        void onEditUserInfoContent(String userId, String signature);

        void onEditUserInfoPhone(String userId, String phone, String code);
    }
}
