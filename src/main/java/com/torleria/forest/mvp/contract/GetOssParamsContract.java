/*
 * Sets out MVP interfaces for fetching an OssParamsEntry with a token; the result callback reuses
 * the name onGetOssParams and differs from the request methods only by its parameter type.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.OssParamsEntry;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface GetOssParamsContract {
    interface Model {
        void onGetOssParams(Listener listener, String token);
    }

    interface View extends BaseView {
        void onGetOssParams(OssParamsEntry ossParamsEntry);

    }

    interface Presenter {
        void onGetOssParams(String token);
    }

    interface Listener extends BaseListener {
        void onGetOssParams(OssParamsEntry ossParamsEntry);

    }
}
