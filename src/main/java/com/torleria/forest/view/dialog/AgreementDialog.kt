/*
 * Shows the startup agreement dialog and turns two bracketed titles in its text into green links
 * that post "app_privacy_splash" with 1 or 2. Accepting stores the flag, dismisses the dialog and
 * posts "splash_to_main" then "close_splash". Refusing only posts "exit_app", so whoever receives
 * these events decides what happens next.
 */
package com.torleria.forest.view.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.torleria.forest.R
import com.torleria.forest.base.BaseDialogFragment
import com.torleria.forest.common.SettingManager
import com.torleria.forest.helper.event.EventBusHelper

/**
 * 用户协议和隐私政策弹窗（启动页）
 */
class AgreementDialog : BaseDialogFragment() {

    private var mView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The dialog already exists during onCreateView, so its window can be cleared here and the
        // layout's own background shows through.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mView = inflater.inflate(R.layout.fragment_agreement_dialog, container, false)
        initView()
        return mView
    }

    private fun initView() {
        mView!!.findViewById<View>(R.id.agreement_bg).alpha = alphaBackground
        val content = mView!!.findViewById<TextView>(R.id.agreement_content)
        val ssb = SpannableStringBuilder(content.text)
        // SplashActivity opens the user agreement for 1 and the privacy policy for 2.
        setLink(ssb, "《用户协议》", 1)
        setLink(ssb, "《隐私政策》", 2)
        content.text = ssb
        // Without LinkMovementMethod, the TextView would not pass taps on to the ClickableSpans.
        content.movementMethod = LinkMovementMethod.getInstance()
        mView!!.findViewById<TextView>(R.id.agreement_accept).setOnClickListener {
            // The only writer of the flag that lets later starts skip this dialog.
            SettingManager.setAlreadyLogin()
            dismiss()
            EventBusHelper.getInstance().postOk("splash_to_main")
            EventBusHelper.getInstance().postOk("close_splash")
        }
        mView!!.findViewById<TextView>(R.id.agreement_refuse).setOnClickListener {
            // The dialog is not dismissed here; closing it is left to whoever receives the event.
            EventBusHelper.getInstance().postOk("exit_app")
        }
    }

    private fun setLink(ssb: SpannableStringBuilder, link: String, type: Int) {
        // Only the first occurrence is linked, and the layout's text must contain the title
        // exactly: otherwise indexOf gives -1 and setSpan rejects a negative start. For the text
        // "请阅读《用户协议》", start is 3 and end is 3 + 6 = 9.
        val start = ssb.indexOf(link)
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                EventBusHelper.getInstance().postIntOk("app_privacy_splash", type)
            }

            // Replaces the default link styling so that the titles stand out by color alone.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#14956A")
                ds.isUnderlineText = false
            }
        }, start, start + link.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
