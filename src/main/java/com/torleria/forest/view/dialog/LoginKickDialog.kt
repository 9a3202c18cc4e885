/*
 * Tells the user their session was ended by a login elsewhere. The user can either go to
 * LoginActivity or just close the dialog. The message comes from the "content" argument. The catch
 * supplies a default text only when requireArguments() throws because no Bundle was set. A Bundle
 * without "content" leaves the TextView blank instead.
 */
package com.torleria.forest.view.dialog

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.torleria.forest.R
import com.torleria.forest.base.BaseDialogFragment
import com.torleria.forest.view.login.LoginActivity

class LoginKickDialog : BaseDialogFragment() {

    private var mView: View? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
        mView = inflater.inflate(R.layout.login_kickout_dialog, container, false)
        initView()
        return mView
    }

    private fun initView() {
        mView!!.findViewById<View>(R.id.loginKickBg).alpha = getAlphaBackground()
        val loginKickContent: TextView = mView!!.findViewById(R.id.loginKick_content)
        try {
            loginKickContent.text = requireArguments().getString("content")
        } catch (e: Exception) {
            loginKickContent.text =
                "您的账号已在其他手机上登录\n请您注意以免账号被盗"
        }
        val loginKickSubmit: TextView = mView!!.findViewById(R.id.loginKick_submit)
        val loginKickExit: TextView = mView!!.findViewById(R.id.loginKick_exit)

        // 立即登录
        loginKickSubmit.setOnClickListener {
            // The login screen is started from the host activity's context, then this dialog
            // closes. The host activity itself is not finished here.
            startActivity(Intent(requireActivity(), LoginActivity::class.java))
            dismissDialog()
        }
        // 退出
        loginKickExit.setOnClickListener { dismissDialog() }
    }

    /**
     * 关闭弹窗
     */
    private fun dismissDialog() {
        dismiss()
    }

}
