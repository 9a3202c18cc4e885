/*
 * Confirms account deletion for the currently stored uid. On submit, an empty uid only shows a
 * toast asking the user to log in. Otherwise a DelAccountPresenter is created with this dialog as
 * its view, and the request goes to it. Only a success callback whose bean has result "0" shows
 * the confirmation toast, posts "destroy_account" and closes the dialog. A null bean, any other
 * result or a load error leaves the dialog open with no message.
 */
package com.torleria.forest.view.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.torleria.forest.R
import com.torleria.forest.base.BaseDialogFragment
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.mvp.contract.DelAccountContract
import com.torleria.forest.mvp.presenter.DelAccountPresenter

class DestroyAccountDialog : BaseDialogFragment(), DelAccountContract.View {

    private var mView: View? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
        mView = inflater.inflate(R.layout.destroy_account_dialog, container, false)
        initView()
        return mView
    }

    private fun initView() {
        mView!!.findViewById<View>(R.id.loginKickBg).alpha = getAlphaBackground()
        val destroyAccountSubmit: TextView = mView!!.findViewById(R.id.destroyAccount_submit)
        val destroyAccountCancel: TextView = mView!!.findViewById(R.id.destroyAccount_cancel)
        // 提交销毁账号
        destroyAccountSubmit.setOnClickListener {
            val username = UserInfoManager.getUid()
            if (StringHelper.isEmpty(username)) {
                showToast("请登录后再注销账号")
            } else {
                // Each tap builds a new presenter and sends its own request.
                DelAccountPresenter(this).onDelAccount(username)
            }
        }
        // 退出销毁账号
        destroyAccountCancel.setOnClickListener { dismissDialog() }
    }

    /**
     * 关闭弹窗
     */
    private fun dismissDialog() {
        dismiss()
    }

    /**
     * No progress indicator is shown; the three loading and error callbacks have empty bodies.
     */
    override fun onStartLoading() {

    }

    override fun onEndLoading() {

    }

    override fun onLoadError(msg: String?) {

    }

    override fun onDelAccountSuccess(bean: BaseBean?) {
        if (bean != null) {
            // "0" is the only result code treated as success here. Listeners for "destroy_account"
            // receive it before this dialog is dismissed.
            if (bean.result == "0") {
                showToast("注销成功，您的个人信息已经在平台删除")
                EventBusHelper.getInstance().postOk("destroy_account")
                dismissDialog();
            }
        }
    }
}
