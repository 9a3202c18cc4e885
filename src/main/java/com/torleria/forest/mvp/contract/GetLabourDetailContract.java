/*
 * Defines the roles for loading labour details by labourId along with a userId and token. It takes
 * the same arguments as the artisan detail contract but delivers a LabourDetailInfo instead.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.LabourDetailInfo;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface GetLabourDetailContract {
    interface Model {
        void onGetLabourDetail(Listener listener, String labourId, String userId, String token);
    }

    interface Listener extends BaseListener {
        void onGetLabourDetailSuccess(LabourDetailInfo data);
    }

    interface View extends BaseView {
        void onGetLabourDetailSuccess(LabourDetailInfo data);
    }

    interface Presenter {
        void onGetLabourDetail(String labourId, String userId, String token);
    }
}
