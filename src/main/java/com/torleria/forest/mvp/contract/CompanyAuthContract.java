/*
 * Groups the MVP pieces for submitting a company check for a user with a company name and a path,
 * answered with a BaseBean.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface CompanyAuthContract {

    interface Model {
        void onCompanyAuth(Listener mListener, String userId, String companyName, String path);
    }

    interface View extends BaseView {
        void onCompanyAuthSuccess(BaseBean bean);
    }

    interface Listener extends BaseListener {
        void onCompanyAuthSuccess(BaseBean bean);
    }

    interface Presenter {
        void onCompanyAuth(String userId, String companyName, String path);
    }
}
