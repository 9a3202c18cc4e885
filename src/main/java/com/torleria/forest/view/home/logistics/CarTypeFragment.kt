/*
 * Shows a selection panel of car types as a dialog and reports the tapped choice as a digit string
 * under the key "select_car_type" via EventBusHelper. onCreateView inflates the layout into mView,
 * then initView wires every button and slides the panel in. Each exit path (choice, cancel,
 * backdrop) slides the panel out, and only then closes the dialog.
 */
package com.torleria.forest.view.home.logistics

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
import com.torleria.forest.helper.event.EventBusHelper

class CarTypeFragment() : BaseDialogFragment() {

    /**
     * Inflated root, assigned in onCreateView before initView reads it with !!, so initView must
     * run only after inflation.
     */
    private var mView: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // dialog!! requires the fragment to be shown as a dialog; if it is embedded as a plain
        // fragment, dialog is null and this throws.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))//把对话框背景设置为透明
        mView = inflater.inflate(R.layout.fragment_car_type, container, false)
        initView()
        return mView
    }

    private fun initView() {
        val layBg = mView!!.findViewById<View>(R.id.carType_Bg)
        layBg.alpha = alphaBackground
        val carType_Group = mView!!.findViewById<LinearLayout>(R.id.carType_Group)
        val type1 = mView!!.findViewById<TextView>(R.id.carType1)
        val type2 = mView!!.findViewById<TextView>(R.id.carType2)
        val type3 = mView!!.findViewById<TextView>(R.id.carType3)
        val type4 = mView!!.findViewById<TextView>(R.id.carType4)
        val type5 = mView!!.findViewById<TextView>(R.id.carType5)
        val type6 = mView!!.findViewById<TextView>(R.id.carType6)
        val type7 = mView!!.findViewById<TextView>(R.id.carType7)
        val type0 = mView!!.findViewById<TextView>(R.id.carType8)
        val carType_cancel = mView!!.findViewById<TextView>(R.id.carType_cancel)
        // Each choice posts its code before starting the exit animation, e.g. carType3 posts "3".
        type1.setOnClickListener {
            EventBusHelper.getInstance().postStringOK("select_car_type", "1")
            initDismissDialog(carType_Group)
        }
        type2.setOnClickListener {
            EventBusHelper.getInstance().postStringOK("select_car_type", "2")
            initDismissDialog(carType_Group)
        }
        type3.setOnClickListener {
            EventBusHelper.getInstance().postStringOK("select_car_type", "3")
            initDismissDialog(carType_Group)
        }
        type4.setOnClickListener {
            EventBusHelper.getInstance().postStringOK("select_car_type", "4")
            initDismissDialog(carType_Group)
        }
        type5.setOnClickListener {
            EventBusHelper.getInstance().postStringOK("select_car_type", "5")
            initDismissDialog(carType_Group)
        }
        type6.setOnClickListener {
            EventBusHelper.getInstance().postStringOK("select_car_type", "6")
            initDismissDialog(carType_Group)
        }
        type7.setOnClickListener {
            EventBusHelper.getInstance().postStringOK("select_car_type", "7")
            initDismissDialog(carType_Group)
        }
        // The view with id carType8 posts "0", not "8".
        type0.setOnClickListener {
            EventBusHelper.getInstance().postStringOK("select_car_type", "0")
            initDismissDialog(carType_Group)
        }
        // Cancel and the backdrop close the panel without posting any selection.
        carType_cancel.setOnClickListener { initDismissDialog(carType_Group) }
        layBg.setOnClickListener { initDismissDialog(carType_Group) }
        initShowDialog(carType_Group)
    }

    /**
     * Slides the panel up from 411dp below its resting place, overshoots to 20dp above it, then
     * settles at 0, with a duration of 300.
     */
    private fun initShowDialog(contactPlatformGroup: LinearLayout) {
        MAnim.getInstance()
            .with(contactPlatformGroup)
            .translationY(300, LinearInterpolator(),
                dp2px(411f).toFloat(), dp2px(-20f).toFloat(), 0f)
            .start()
    }

    /**
     * dismiss() runs in the end callback so the panel finishes sliding out first; calling it at
     * once would remove the view mid-animation.
     */
    private fun initDismissDialog(contactPlatformGroup: LinearLayout) {
        // slide the panel out, then close the dialog
        MAnim.getInstance()
            .with(contactPlatformGroup)
            .translationY(300, LinearInterpolator(),
                0f, dp2px(-20f).toFloat(), dp2px(411f).toFloat())
            .call { dismiss() }
            .start()
    }
}
