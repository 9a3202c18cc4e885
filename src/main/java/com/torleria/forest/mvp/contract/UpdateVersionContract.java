/*
 * Declares a request keyed by a version name string. The Model takes it after a Listener, and an
 * UpdateAppInfo returns through onUpdateVersionSuccess on Listener and View.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.UpdateAppInfo;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

/**
 * title:新版本更新
 */
public interface UpdateVersionContract {
    interface View extends BaseView {
        void onUpdateVersionSuccess(UpdateAppInfo updateAppInfo);
    }

    interface Model {
        void onUpdateVersion(Listener listener, String versionName);
    }

    interface Listener extends BaseListener {
        void onUpdateVersionSuccess(UpdateAppInfo updateAppInfo);
    }

    interface Presenter {
        void onUpdateVersion(String versionName );
    }
}
