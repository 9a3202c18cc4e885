/*
 * A two-mode confirmation dialog chosen by the required "type" argument. Mode "1" is a hint about
 * long-press deletion and just closes. Mode "2" asks the user to confirm deleting a chat
 * conversation. On confirm, mode "2" posts the dialog's whole argument Bundle under
 * "delete_conver_message", so the caller must put what identifies the conversation in that same
 * Bundle.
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
import com.torleria.forest.helper.event.EventBusHelper

class CoverMessageListDialog : BaseDialogFragment() {

    private var mView: View? = null
    private var showType: String = "1"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
        mView = inflater.inflate(R.layout.cover_message_list_dialog, container, false)
        initView()
        return mView
    }

    private fun initView() {
        mView!!.findViewById<View>(R.id.coverMessage_DialogBg).alpha = getAlphaBackground()
        val coverMessageContent: TextView = mView!!.findViewById(R.id.coverMessage_content)
        val coverMessageSubmit: TextView = mView!!.findViewById(R.id.coverMessage_submit)
        val coverMessageExit: TextView = mView!!.findViewById(R.id.coverMessage_exit)
        // 判断显示内容和弹窗类型
        showType = requireArguments().getString("type").toString()
        if (showType == "1") {
            coverMessageContent.text = "长按可以删除聊天会话消息"
            coverMessageSubmit.text = "我知道了"
        } else if (showType == "2") {
            coverMessageContent.text = "确认删除聊天会话消息"
            coverMessageSubmit.text = "删除"
        }
        // 提交
        coverMessageSubmit.setOnClickListener {
            // 显示覆盖消息弹窗 => 我知道了、删除
            when (showType) {
                "1" -> {
                    dismissDialog()
                }
                "2" -> {
                    // The local copy allows a smart-cast null check before the Bundle is forwarded
                    // as-is to the subscriber.
                    val arguments = arguments
                    if (arguments != null) {
                        // 删除聊天会话
                        EventBusHelper.getInstance()
                            .postBundleOk("delete_conver_message", arguments)
                    }
                    // The dialog closes whether or not the event was posted.
                    dismissDialog()
                }
            }
        }
        // 退出
        coverMessageExit.setOnClickListener { dismissDialog() }
    }

    /**
     * 关闭弹窗
     */
    private fun dismissDialog() {
        dismiss()
    }

}
