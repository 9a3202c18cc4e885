/*
 * A bottom sheet with three contact choices and a cancel button. Its content group slides up when
 * created and slides back down when any button is pressed. The slide-out is chained with a block
 * that dismisses the dialog and posts an EventBus string naming the choice. mType comes from the
 * "type" argument, or is "profile" when there are no arguments. It decides which of two event keys
 * is posted, so two different screens can listen for the same dialog. Button codes are 1 wechat, 2
 * service, 3 online and 4 cancel.
 */
package com.torleria.forest.view.dialog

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
import com.torleria.forest.helper.event.EventBusHelper

class ContactPlatformBottomDialog : BaseDialogFragment() {

    private var mView: View? = null
    private var wechatTv: TextView? = null
    private var serviceTv: TextView? = null
    private var onlineTv: TextView? = null
    private var mType = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The window background is transparent, so only the layout's own dimmed backdrop shows.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
        mView = inflater.inflate(R.layout.contact_platform_bottom_dialog, container, false)
        // A Bundle that lacks "type" makes getString return null, and toString() then gives the
        // text "null". That value is not "profile", so it takes the setting-screen key.
        mType = if (arguments == null) {
            "profile"
        } else {
            requireArguments().getString("type").toString()
        }
        // initView dereferences mView with !!, so it must run after the inflate above.
        initView()
        return mView
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        mView!!.findViewById<View>(R.id.contactPlatformBg).alpha = getAlphaBackground()
        wechatTv = mView!!.findViewById(R.id.contactPlatform_wechat)
        serviceTv = mView!!.findViewById(R.id.contactPlatform_service)
        onlineTv = mView!!.findViewById(R.id.contactPlatform_online)
        val contactPlatformGroup: LinearLayout =
            mView!!.findViewById(R.id.contactPlatformGroup)

        // 显示对话框
        initShowDialog(contactPlatformGroup)
        // 取消对话框
        mView!!.findViewById<TextView>(R.id.contactPlatform_cancel).setOnClickListener {
            // Code 4 has no branch in the when below, so cancel only animates out and dismisses,
            // posting nothing.
            initDismissDialog(contactPlatformGroup, 4)
        }
        // 跳转微信客服
        wechatTv!!.setOnClickListener { initDismissDialog(contactPlatformGroup, 1) }
        // 跳转客服
        serviceTv!!.setOnClickListener { initDismissDialog(contactPlatformGroup, 2) }
        // 跳转网络客服
        onlineTv!!.setOnClickListener { initDismissDialog(contactPlatformGroup, 3) }
    }

    /**
     * 显示对话框
     */
    private fun initShowDialog(contactPlatformGroup: LinearLayout?) {
        // The keyframes start the group 352dp down, overshoot 20dp above its resting place, then
        // settle at 0.
        MAnim.getInstance()
            .with(contactPlatformGroup)
            .translationY(
                300,
                LinearInterpolator(),
                floatArrayOf(dp2px(352f), dp2px(-20f), 0f)
            )
            .start()
    }

    /**
     * 取消对话框
     * @param contactPlatformGroup 控制对话框主布局
     * @param type 判断操作类型
     */
    private fun initDismissDialog(
        contactPlatformGroup: LinearLayout?,
        type: Int
    ) {
        // These are the same keyframes reversed: from rest, a small lift, then 352dp down off
        // screen. dismiss() and the event post sit in the call block chained to this slide-out.
        MAnim.getInstance()
            .with(contactPlatformGroup)
            .translationY(
                300,
                LinearInterpolator(),
                floatArrayOf(0f, dp2px(-20f), dp2px(352f))
            )
            .call {
                dismiss()
                // Worked case: a wechat tap with mType "profile" posts ("show_contact_platform",
                // "1"). With any other mType it posts ("setting_show_contact_platform", "1").
                when (type) {
                    1 -> if (mType == "profile") {
                        EventBusHelper.getInstance().postStringOK("show_contact_platform", "1")
                    } else {
                        EventBusHelper.getInstance().postStringOK("setting_show_contact_platform", "1")
                    }
                    2 -> if (mType == "profile") {
                        EventBusHelper.getInstance().postStringOK("show_contact_platform", "2")
                    } else {
                        EventBusHelper.getInstance().postStringOK("setting_show_contact_platform", "2")
                    }
                    3 -> if (mType == "profile") {
                        EventBusHelper.getInstance().postStringOK("show_contact_platform", "3")
                    } else {
                        EventBusHelper.getInstance().postStringOK("setting_show_contact_platform", "3")
                    }
                }
            }
            .start()
    }

}
