/*
 * Shows a bottom dialog where the user enters a spec's name, price and stock count, and hands a
 * valid entry to the rest of the app through an event bus. onCreateView inflates the layout,
 * initView looks up the views and slides the panel in, and initClick wires the buttons. Submitting
 * checks the fields in order, posts them as a Bundle, then slides the panel out and dismisses.
 * Both close paths go through the same exit animation.
 */
package com.torleria.forest.view.issue

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.coderdream.anim.MAnim

import com.torleria.forest.R
import com.torleria.forest.base.BaseDialogFragment
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.widget.PriceEditText

/**
 * 添加规格布局弹窗
 */
class MoreKindBottomDialog() : BaseDialogFragment() {
    /**
     * The animated panel; both slide animations move this group, not the whole root view.
     */
    private var mMoreKindGroup: LinearLayout? = null
    private var mView: View? = null
    private var mName: EditText? = null
    private var mPrice: PriceEditText? = null
    private var mNumber: EditText? = null
    private var mSubmitBtn: TextView? = null
    private var mCloseBtn: ImageView? = null

    /**
     * initView must run before initClick, because the listeners dereference the view fields with
     * !! and would throw if the lookups had not happened yet.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Sets a color value of 0, which is fully transparent, so only the inflated layout is
        // visible. It assumes the fragment is showing as a dialog with a window.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
        mView = inflater.inflate(R.layout.fragment_more_kind_dialog, container, false)
        initView()
        initClick()
        return mView
    }

    private fun initClick() {
        mCloseBtn!!.setOnClickListener { initDismissDialog() }
        // Checks run in order and stop at the first failure with a toast: name, price, stock, then
        // a stock of "0". Nothing is posted unless all pass.
        mSubmitBtn!!.setOnClickListener {
            val name = mName!!.text.toString()
            val price = mPrice!!.getStringPrice()
            val number = mNumber!!.text.toString()
            if (StringHelper.isEmpty(name)) {
                showToast("规格名称不能为空")
                return@setOnClickListener
            }
            if (StringHelper.isEmpty(price)) {
                showToast("价格不能为空")
                return@setOnClickListener
            }
            if (StringHelper.isEmpty(number)) {
                showToast("库存数量不能为空")
                return@setOnClickListener
            }
            if (number == "0") {
                showToast("库存数量不能0")
                return@setOnClickListener
            }
            // Receivers of "add_sku_list_bean" must read these exact keys. All three values stay
            // as strings.
            val bundle = Bundle()
            bundle.putString("title", name)
            bundle.putString("price", price)
            bundle.putString("stock", number)
            EventBusHelper.getInstance().postBundleOk("add_sku_list_bean", bundle)
            initDismissDialog()
        }
    }

    private fun initView() {
        mMoreKindGroup = mView!!.findViewById<LinearLayout>(R.id.moreKind_group)
        mView!!.findViewById<View>(R.id.moreKindBg).alpha = alphaBackground
        mName = mView!!.findViewById<EditText>(R.id.moreKind_name)
        mPrice = mView!!.findViewById<PriceEditText>(R.id.moreKind_price)
        mNumber = mView!!.findViewById<EditText>(R.id.moreKind_number)
        mSubmitBtn = mView!!.findViewById<TextView>(R.id.moreKind_submit)
        mCloseBtn = mView!!.findViewById<ImageView>(R.id.moreKind_close)
        // Starts the entry animation once the views exist, so the dialog appears sliding in.
        initShowDialog()
    }

    /**
     * The dismiss() call is handed to the animation's callback, so the dialog closes through the
     * slide-out rather than at once.
     */
    private fun initDismissDialog() {
        MAnim.getInstance().with(mMoreKindGroup!!)
                .translationY(300, LinearInterpolator(),
                        0f, dp2px(-20f).toFloat(), dp2px(462f).toFloat())
                .call {
                    dismiss()
                }
                .start()
    }

    private fun initShowDialog() {
        // The Y offsets run from 462dp down past the rest position to -20dp, then settle at 0. The
        // exit path plays the same offsets in reverse.
        MAnim.getInstance().with(mMoreKindGroup!!)
                .translationY(300, LinearInterpolator(),
                        dp2px(462f).toFloat(), dp2px(-20f).toFloat(), 0f)
                .start()
    }
}
