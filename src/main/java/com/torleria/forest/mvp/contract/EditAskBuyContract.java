/*
 * Defines the roles for editing an AskBuy record identified by userId and infoId; the Model
 * reports a BaseBean to a Listener whose callback the View repeats.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface EditAskBuyContract {
    interface Model {
        /**
         * Seven positional Strings, so the compiler cannot catch a swapped pair such as stock and
         * remark.
         */
        void onEditAskBuy(Listener listener, String userId, String infoId, String buy, String desc, String stock, String remark, String cover);
    }

    interface Listener extends BaseListener {
        void onEditAskBuySuccess(BaseBean data);
    }

    interface View extends BaseView {
        void onEditAskBuySuccess(BaseBean data);
    }

    interface Presenter {
        void onEditAskBuy(String userId, String infoId, String buy, String desc, String stock, String remark, String cover);
    }
}
