/*
 * Asks the server once, on creation, for the user's remaining trial days and shows them in one
 * label. With no uid, no request is sent and the label stays as the layout sets it. The loading
 * callbacks are empty, and an error is shown as a toast.
 */
package com.torleria.forest.view.profile

import android.os.Bundle
import android.widget.TextView
import com.torleria.forest.R
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.mvp.contract.GetFreeNumberContract
import com.torleria.forest.mvp.presenter.GetFreeNumberPresenter

/**
 * 免费试用：显示剩余试用天数（服务器在 res 中返回）。试用本身由认证页 FreeTrialPresenter 申请。
 */
class FreeUseActivity : BaseActivity(), GetFreeNumberContract.View {
    private val mNumber by lazy { findViewById<TextView>(R.id.freeUse_number) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_free_use)
        val uid = UserInfoManager.getUid()
        if (!StringHelper.isEmpty(uid)) {
            GetFreeNumberPresenter(this).onGetFreeNumber(uid)
        }
    }

    /**
     * A "0" result fills the label from res, so res "7" gives 剩余试用天数：7天. Any other result shows
     * the server's note as a toast, and a null bean changes nothing.
     */
    override fun onGetFreeNumber(data: BaseBean?) {
        if (data != null) {
            if (data.result == "0") {
                mNumber.text = "剩余试用天数：${data.res}天"
            } else {
                showToast(data.resultNote)
            }
        }
    }

    override fun onStartLoading() {
    }

    override fun onEndLoading() {
    }

    override fun onLoadError(error: String?) {
        showToast("$error")
    }
}
