/*
 * Dialog fragment that asks whether to phone a member and, on confirm, opens the dialer with that
 * number filled in. Its arguments must hold a serializable MemberListBean.DataListBean under
 * "member". onCreateView makes the window transparent, inflates the layout and binds the views in
 * initView.
 */
package com.torleria.forest.view.nearby

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.torleria.forest.R
import com.torleria.forest.base.BaseDialogFragment
import com.torleria.forest.bean.MemberListBean

class CallPhoneDialog: BaseDialogFragment() {
    private var mView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 设置透明背景
        val window = dialog!!.window
        // A transparent window background lets the layout's own background view, dimmed by
        // alphaBackground, show through.
        window!!.setBackgroundDrawable(ColorDrawable(0))
        mView = inflater.inflate(R.layout.fragment_call_phone, container, false)

        initView()

        return mView
    }

    private fun initView() {
        mView!!.findViewById<View>(R.id.callPhoneDialogBg).alpha = alphaBackground
        val mContent = mView!!.findViewById<TextView>(R.id.callPhone_content)
        val mExit = mView!!.findViewById<TextView>(R.id.callPhone_exit)
        val mSubmit = mView!!.findViewById<TextView>(R.id.callPhone_submit)

        // Throws if the arguments are missing or "member" is not that bean type.
        val bean = arguments!!.getSerializable("member") as MemberListBean.DataListBean
        mContent.text = "是否给" + bean.phone + "拨打电话?"

        mExit.setOnClickListener{ dismiss() }
        mSubmit.setOnClickListener {
            initToCall(bean.phone.toString())
            dismiss()
        }
    }

    private fun initToCall(phone: String) {
        try {
            // ACTION_DIAL only opens the dialer without calling. The catch shows a toast when no
            // app can handle it.
            val dialIntent = Intent(Intent.ACTION_DIAL) //直接进入拨号界面
            val data = Uri.parse("tel:$phone") //电话号码，
            dialIntent.data = data
            startActivity(dialIntent)
        } catch (e: Exception) {
            showToast("此设备不支持拨打电话")
            e.printStackTrace()
        }
    }
}
