/*
 * Declares share requests for three kinds of target: video, product and ask-buy. Each takes a user
 * id and a target id, and the Model versions take a Listener first.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

/**
 * 分享接口
 *
 */
public interface ShareContract {
    interface View extends BaseView {
        void onShareSuccess(BaseBean baseBean);
    }

    interface Model {
        void onShareVideo(Listener listener, String userId, String targetId);


        void onShareProduct(Listener listener, String userId, String targetId);

        void onShareAskBuy(Listener listener, String userId, String targetId);
    }

    interface Listener extends BaseListener {
        /**
         * All three Model methods take this same Listener type, whose one callback is
         * onShareSuccess with a BaseBean.
         */
        void onShareSuccess(BaseBean baseBean);
    }

    interface Presenter {
        void onShareVideo(String userId, String targetId);

        void onShareProduct(String userId, String targetId);

        void onShareAskBuy(String userId, String targetId);
    }
}
