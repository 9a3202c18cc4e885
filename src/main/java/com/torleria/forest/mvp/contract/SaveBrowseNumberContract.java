/*
 * Declares a browse-count update keyed only by a target id. The Model takes it after a Listener,
 * and a BaseBean returns through onSaveBrowseNumberSuccess on Listener and View.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

/**
 * title:浏览量
 */
public interface SaveBrowseNumberContract {
    interface View extends BaseView {
        void onSaveBrowseNumberSuccess(BaseBean baseBean);
    }

    interface Model {
        void onSaveBrowseNumber(Listener listener, String targetId);
    }

    interface Listener extends BaseListener {
        void onSaveBrowseNumberSuccess(BaseBean baseBean);
    }

    interface Presenter {
        void onSaveBrowseNumber(String targetId);
    }
}
