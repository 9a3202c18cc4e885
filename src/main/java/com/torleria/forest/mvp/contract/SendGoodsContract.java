/*
 * Declares a shipping request carrying a user id, a token and an express code. The Model takes
 * them after a Listener, and success returns a BaseBean through onSendGoodsSuccess on Listener and
 * View.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

/**
 * title:发货
 */
public interface SendGoodsContract {
    interface View extends BaseView {
        void onSendGoodsSuccess(BaseBean baseBean);
    }

    interface Model {
        void onSendGoods(Listener listener, String userId, String token, String express_code);
    }

    interface Listener extends BaseListener {
        void onSendGoodsSuccess(BaseBean baseBean);
    }

    interface Presenter {
        void onSendGoods(String userId, String token, String express_code);
    }
}
