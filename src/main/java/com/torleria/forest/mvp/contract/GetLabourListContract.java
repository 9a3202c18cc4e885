/*
 * Defines the roles for paging labour entries filtered by keyword, province, city and district,
 * delivering a LabourInfo. Its arguments match those of the artisan list contract exactly; only
 * the result type differs.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.LabourInfo;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface GetLabourListContract {
    interface Model {
        void onGetLabourList(Listener listener, String keyword, String province, String city, String district, int page);
    }

    interface Listener extends BaseListener {
        void onGetLabourListSuccess(LabourInfo data);
    }

    interface View extends BaseView {
        void onGetLabourListSuccess(LabourInfo data);
    }

    interface Presenter {
        void onGetLabourList(String keyword, String province, String city, String district, int page);
    }
}
