/*
 * Shows a confirm or cancel dialog on a transparent window. Confirm posts a "request_permission"
 * event through EventBusHelper and then closes the dialog; cancel only closes it.
 */
package com.torleria.forest.view.message

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.torleria.forest.R
import com.torleria.forest.base.BaseDialogFragment
import com.torleria.forest.helper.event.EventBusHelper

class ChatPermissionDialog : BaseDialogFragment() {

    private var mView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A fully transparent window background leaves only the inflated layout visible. The
        // dialog and its window are dereferenced with !!, so this fragment must be shown as a
        // dialog.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
        mView = inflater.inflate(R.layout.chat_permission_dialog, container, false)
        initView()
        return mView
    }

    private fun initView() {
        // The backdrop's opacity comes from the base class's getAlphaBackground.
        mView!!.findViewById<View>(R.id.chatPremission_bg).alpha = getAlphaBackground()
        val submit = mView!!.findViewById<TextView>(R.id.chatPremission_submit)
        val cancel = mView!!.findViewById<TextView>(R.id.chatPremission_cancel)

        submit.setOnClickListener {
            // The event is posted before the dismiss call, so it is sent even though the dialog is
            // closing.
            EventBusHelper.getInstance().postOk("request_permission")
            dismissDialog()
        }
        cancel.setOnClickListener {
            dismissDialog()
        }
    }

    private fun dismissDialog() {
        this.dismiss()
    }
}
