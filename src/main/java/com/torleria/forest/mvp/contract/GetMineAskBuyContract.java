/*
 * Pairs a Presenter request taking token, mineId and rolePage with a Model method that takes the
 * same values after a Listener, and mirrors the same three success callbacks in View and Listener.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.MineAskBuyInfo;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface GetMineAskBuyContract {
    interface Model {
        void onGetMineAskbuy(Listener listener, String token, String mineId, int rolePage);
    }

    interface View extends BaseView {
        /**
         * All three callbacks carry MineAskBuyInfo, so the outcomes differ only by which method is
         * called, never by payload type.
         */
        void onGetMineAskBuySuccess(MineAskBuyInfo info);

        void onGetMineEndAskBuySuccess(MineAskBuyInfo info);

        void onGetMineAbortAskBuySuccess(MineAskBuyInfo info);

    }

    interface Presenter {
        void onGetMineAskbuy(String token, String mineId, int rolePage);
    }

    interface Listener extends BaseListener {
        void onGetMineAskBuySuccess(MineAskBuyInfo info);

        void onGetMineEndAskBuySuccess(MineAskBuyInfo info);

        void onGetMineAbortAskBuySuccess(MineAskBuyInfo info);

    }
}
