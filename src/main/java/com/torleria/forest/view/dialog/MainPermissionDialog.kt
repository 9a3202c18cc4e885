/*
 * Shows a permission-request dialog on a transparent window, colors two fixed character ranges of
 * its text, and on confirmation posts an event and closes. onCreateView records the request time
 * and inflates the layout before initView, which reads mView.
 */
package com.torleria.forest.view.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.torleria.forest.R
import com.torleria.forest.base.BaseDialogFragment
import com.torleria.forest.common.SettingManager
import com.torleria.forest.helper.event.EventBusHelper

/**
 * 权限申请弹窗
 */
class MainPermissionDialog : BaseDialogFragment() {

    /**
     * Inflated root; null until onCreateView runs, and initView dereferences it with !!.
     */
    private var mView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val window = dialog!!.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mView = inflater.inflate(R.layout.fragment_main_permission_dialog, container, false)
        // Stores the current epoch millis each time the view is created, including recreation,
        // before the user has acted.
        SettingManager.setRequestPermissionTime(System.currentTimeMillis())
        initView()
        return mView
    }

    private fun initView() {
        val background = mView!!.findViewById<View>(R.id.mainPermissionDialogBg)
        background.alpha = alphaBackground.toFloat()
        val content = mView!!.findViewById<TextView>(R.id.mainPermissionDialog_content)
        val submit = mView!!.findViewById<TextView>(R.id.mainPermissionDialog_submit)
        val string = activity!!.resources.getString(R.string.main_permission_content)
        val ssb = SpannableStringBuilder(string)
        //设置字体前景色
        val privacyPolicy = ForegroundColorSpan(Color.parseColor("#14956A"))
        val userService = ForegroundColorSpan(Color.parseColor("#14956A"))
        //设置字体的起始点和终点
        ssb.setSpan(privacyPolicy, 44, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(userService, 78, 82, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        content.text = ssb
        submit.setOnClickListener {
            // Submit only posts the 'main_require_permission' key, leaving the follow-up to its
            // subscriber, then closes.
            EventBusHelper.getInstance().postOk("main_require_permission")
            dismissDialog()
        }
    }


    private fun dismissDialog() {
        dismiss()
    }
}
