/*
 * Shows a bottom sheet for contacting a seller, using the "memberId", "phone" and "nickName"
 * passed as arguments. On opening, the panel slides up with a small overshoot while the whole view
 * fades in. Each close runs the reverse slide and dismisses the dialog only when the animation
 * ends. One option opens an in-app chat with the seller and requires login. The other opens
 * PlatformDialog with type "3" and the phone number.
 */
package com.torleria.forest.view.order

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView

import cn.coderdream.anim.MAnim

import com.torleria.forest.R
import com.torleria.forest.base.BaseDialogFragment
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.DialogFragmentUtils
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.mvp.contract.ShareContract
import com.torleria.forest.view.dialog.PlatformDialog
import com.torleria.forest.view.login.LoginActivity
import com.torleria.forest.view.message.ChatActivity
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo

import java.io.Serializable

/**
 * <p>
 * class desc: 联系卖家底部弹窗
 * </p>
 */
class FindSellerDialogFragment : BaseDialogFragment(), ShareContract.View {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A transparent window background means only the inflated layout's own views are drawn.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val rootView = inflater.inflate(R.layout.fragment_find_seller_dialog, container, false)
        //获取传递过来的用户ID
        mMemberId = arguments!!.getString("memberId").toString()
        //获取传递过来的电话号码
        mPhone = arguments!!.getString("phone").toString()
        //获取传递过来的名称
        mNickName = arguments!!.getString("nickName").toString()
        initView(rootView)
        return rootView
    }

    /**
     * Kept as a field because onShareSuccess and onLoadError also close the sheet through it,
     * which requires initView to have run.
     */
    private var dialogGroup: LinearLayout? = null

    private fun initView(rootView: View) {
        val shareFan = rootView.findViewById<TextView>(R.id.findSeller_background)
        dialogGroup = rootView.findViewById(R.id.findSeller_group)
        val shareFriend = rootView.findViewById<LinearLayout>(R.id.findSeller_friend)
        val shareQq = rootView.findViewById<LinearLayout>(R.id.findSeller_qq)
        val shareCancel = rootView.findViewById<TextView>(R.id.findSeller_cancel)
        showDialog(dialogGroup!!, rootView)
        shareFriend.setOnClickListener {
            // When signed out, the login screen opens and the sheet stays open behind it.
            if (StringHelper.isEmpty(UserInfoManager.getUid())) {
                showToast("请先登录App后再联系沟通")
                startActivity(Intent(activity!!, LoginActivity::class.java))
                return@setOnClickListener
            }
            val intent = Intent(activity!!, ChatActivity::class.java)
            val chatInfo = ChatInfo()
            chatInfo.id = mMemberId
            chatInfo.chatName = mNickName
            // The cast selects the Serializable overload of putExtra.
            intent.putExtra("chatInfo", chatInfo as Serializable)
            startActivity(intent)
            dismissDialog(dialogGroup!!)
        }
        shareQq.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("type", "3")
            bundle.putString("phone", mPhone)
            // The sheet is not closed, so it is still there after PlatformDialog goes away.
            DialogFragmentUtils.showDialog(activity!!, bundle, "PlatformDialog", PlatformDialog(), true)
        }
        shareFan.setOnClickListener { dismissDialog(dialogGroup!!) }
        shareCancel.setOnClickListener { dismissDialog(dialogGroup!!) }
    }

    private fun showDialog(dialogGroup: LinearLayout, rootView: View) {
        // Over 300 ms the panel moves from dp2px(221f) down to 20 dp above its rest position and
        // then settles at 0.
        MAnim.getInstance()
            .with(dialogGroup)
            .translationY(300, LinearInterpolator(), dp2px(221f), dp2px(-20f), 0f)
            .start()
        MAnim.getInstance()
            .with(rootView)
            .alpha(300, LinearInterpolator(), 0.5f, 1f)
            .start()
    }

    /**
     * dismiss() runs in the animation's end callback, so the panel finishes sliding out before the
     * dialog is removed.
     */
    private fun dismissDialog(dialogGroup: LinearLayout) {
        MAnim.getInstance()
            .with(dialogGroup)
            .translationY(300, LinearInterpolator(), 0f, dp2px(-20f), dp2px(221f))
            .call { dismiss() }
            .start()
    }

    override fun onShareSuccess(bean: BaseBean?) {
        dismissDialog(dialogGroup!!)
    }

    override fun onStartLoading() {

    }

    override fun onEndLoading() {

    }

    override fun onLoadError(msg: String) {
        dismissDialog(dialogGroup!!)
    }

    /**
     * These stay empty strings until onCreateView reads the arguments.
     */
    private var mMemberId = ""
    private var mNickName = ""
    private var mPhone = ""
}
