/*
 * Declares MVP interfaces for sending the gift giftId to toUserId under a token, confirming
 * success only with a BaseBean passed to View and Listener.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface GiftContract {
    interface Model {
        void onSendGift(Listener listener, String token, String toUserId, String giftId);
    }

    interface View extends BaseView {
        void onSendGiftSuccess(BaseBean baseBean);

    }

    interface Presenter {
        void onSendGift(String token, String toUserId, String giftId);
    }

    interface Listener extends BaseListener {
        void onSendGiftSuccess(BaseBean baseBean);

    }
}
