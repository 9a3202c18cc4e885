/*
 * Confirmation dialog for ending a live session. Cancel only dismisses it, while submit posts
 * "stop_live" on the event bus and then dismisses. Any subscriber to that event does the actual
 * stopping.
 */
package com.torleria.forest.view.live

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.torleria.forest.R
import com.torleria.forest.base.BaseDialogFragment
import com.torleria.forest.helper.event.EventBusHelper

class StopLiveFragment : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Clears the window background so only the layout shows. Both dialog and window are
        // asserted non-null here, so this throws if either is missing.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater.inflate(R.layout.fragment_stop_live, container, false)
        val stopLiveBg: View = view.findViewById(R.id.stopLive_bg)
        val stopLiveCancel = view.findViewById<TextView>(R.id.stopLive_cancel)
        val stopLiveSubmit = view.findViewById<TextView>(R.id.stopLive_submit)
        // Dims the backdrop view by the inherited alphaBackground value.
        stopLiveBg.alpha = alphaBackground
        stopLiveCancel.setOnClickListener { dismiss() }
        stopLiveSubmit.setOnClickListener {
            EventBusHelper.getInstance().postOk("stop_live")
            dismiss()
        }

        return view
    }
}
