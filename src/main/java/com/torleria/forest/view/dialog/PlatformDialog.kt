/*
 * Shows a contact dialog whose text and submit action depend on the 'type' argument. Type 1 offers
 * to copy a fixed account string to the clipboard, and other types offer to open the dialer for
 * the 'phone' argument. onCreateView clears the window background and inflates the layout, then
 * initView fills the texts and attaches the listeners. Submit and exit both end in dismiss.
 */
package com.torleria.forest.view.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.torleria.forest.R
import com.torleria.forest.base.BaseDialogFragment
import com.torleria.forest.helper.StringHelper

/**
 * 电话联系、客服中心弹窗
 */
class PlatformDialog : BaseDialogFragment() {

    private var mView: View? = null

    /**
     * The value read in initView picks both the texts and the submit action.
     */
    private var showType = "1"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val window = dialog!!.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mView = inflater.inflate(R.layout.fragment_platform_dialog, container, false)
        initView()
        return mView
    }

    private fun initView() {
        val background = mView!!.findViewById<View>(R.id.platformDialogBg)
        background.alpha = alphaBackground.toFloat()
        val content = mView!!.findViewById<TextView>(R.id.platformDialog_content)
        val title = mView!!.findViewById<TextView>(R.id.platformDialog_title)
        val submit = mView!!.findViewById<TextView>(R.id.platformDialog_submit)
        val exit = mView!!.findViewById<TextView>(R.id.platformDialog_exit)
        // getString returns null for a missing key and toString turns it into the text "null", so
        // a missing type falls into the else branch.
        showType = requireArguments().getString("type").toString()
        val phone = requireArguments().getString("phone").toString()
        when (showType) {
            "1" -> {
                title.text = "客服中心"
                content.text = "花木森林官方微信\ndemo_support_account\n点击一键复制"
                submit.text = "一键复制"
            }
            "2" -> {
                title.text = "客服中心"
                if (!StringHelper.isEmpty(phone)) {
                    content.text = "是否给花木森林官方客服号码" + phone + "\n拨打电话？"
                    submit.text = "一键拨打"
                } else {
                    content.text = "电话为空，请稍后重试"
                    submit.text = "一键拨打"
                }
            }
            else -> {
                title.text = "电话联系"
                if (!StringHelper.isEmpty(phone)) {
                    content.text = "是否给" + phone + "拨打电话？"
                    submit.text = "一键拨打"
                } else {
                    content.text = "电话为空，请稍后重试"
                    submit.text = "一键拨打"
                }
            }
        }

        submit.setOnClickListener {
            // Only types 1 to 8 are handled, so for any other type submit does nothing and only
            // exit closes the dialog.
            when (showType) {
                "1" -> {
                    // 使用requireActivity()获取FragmentActivity实例

                    val activity: FragmentActivity = requireActivity()

                    // 设置要复制到剪贴板的内容

                    val contentToCopy = "demo_support_account"

                    // 调用复制到剪贴板方法

                    copyContentToClipboard(contentToCopy, activity)
                    dismissDialog()
                }
                "2", "3", "4", "5", "6", "7", "8" -> {
                    // With an empty phone the dialer is skipped, but the dialog still closes.
                    if (!StringHelper.isEmpty(phone)) {
                        initToCall(phone)
                    }
                    dismissDialog()
                }
            }

        }
        exit.setOnClickListener {
            dismissDialog()
        }
    }

    private fun initToCall(phone: String) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user, so no call permission is needed.
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:$phone")
        intent.data = data
        startActivity(intent)
    }

    private fun dismissDialog() {
        dismiss()
    }

    /**
     * 复制内容到剪贴板
     *
     * @param content 要复制到剪贴板的内容
     *
     */

    private fun copyContentToClipboard(content: String, context: Context) {

        // 获取剪贴板管理器

        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager


        // 创建包含指定内容的ClipData对象

        val clip = ClipData.newPlainText("Label", content)


        // 将ClipData设置为剪贴板内容

        clipboard.setPrimaryClip(clip)

        // Runs only after setPrimaryClip has returned.
        showToast("复制成功")
    }
}
