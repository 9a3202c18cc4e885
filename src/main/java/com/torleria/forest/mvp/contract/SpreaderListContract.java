/*
 * Declares a spreader list query with a user id, a token, an int level and a keyword. The Model
 * takes them after a Listener, and a SpreaderList returns through onGetSpreaderListSuccess on
 * Listener and View.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.SpreaderList;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

/**
 * title:传播者信息
 */
public interface SpreaderListContract {
    interface View extends BaseView {
        void onGetSpreaderListSuccess(SpreaderList spreaderList);
    }

    interface Model {
        void onGetSpreaderList(Listener listener, String userId, String token,int level,String keyword);
    }

    interface Listener extends BaseListener {
        void onGetSpreaderListSuccess(SpreaderList spreaderList);
    }

    interface Presenter {
        void onGetSpreaderList(String userId, String token,int level,String keyword);
    }
}
