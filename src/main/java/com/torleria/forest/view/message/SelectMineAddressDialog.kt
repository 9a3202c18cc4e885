/*
 * Shows a dialog with two buttons, both of which call SettingManager.setIsShowAddress and then
 * dismiss. The first button also opens LocalActivity with type "updateMineLocal"; the second only
 * closes.
 */
package com.torleria.forest.view.message

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.torleria.forest.R
import com.torleria.forest.base.BaseDialogFragment
import com.torleria.forest.common.SettingManager
import com.torleria.forest.view.nearby.LocalActivity

class SelectMineAddressDialog : BaseDialogFragment() {

    private var mView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A transparent window background leaves only the inflated layout visible.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mView = inflater.inflate(R.layout.fragment_select_mine_address_dialog, container, false)
        initView()
        return mView
    }

    private fun initView() {
        val btn1 = mView!!.findViewById<TextView>(R.id.select_mine_btn1)
        val btn2 = mView!!.findViewById<TextView>(R.id.select_mine_btn2)
        btn1.setOnClickListener {
            // Recording the setting before leaving means either choice marks it.
            SettingManager.setIsShowAddress()
            val intent = Intent(activity!!, LocalActivity::class.java)
            intent.putExtra("type", "updateMineLocal")
            startActivity(intent)
            dismiss()
        }
        btn2.setOnClickListener {
            SettingManager.setIsShowAddress()
            dismiss()
        }
    }


}
