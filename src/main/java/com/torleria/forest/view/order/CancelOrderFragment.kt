/*
 * Dialog for cancelling an order with a typed reason. Its panel slides up when created and slides
 * down before dismissing. The first button or a tap on the dimmed background closes it. The second
 * button sends the uid, orderId and reason through CancelSendOrderPresenter, and the result toast
 * and dismissal happen in onCancelSendOrderSuccess.
 */
package com.torleria.forest.view.order

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import cn.coderdream.anim.MAnim
import com.torleria.forest.R
import com.torleria.forest.base.BaseDialogFragment
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.mvp.contract.CancelSendOrderContract
import com.torleria.forest.mvp.presenter.CancelSendOrderPresenter

class CancelOrderFragment : BaseDialogFragment(), CancelSendOrderContract.View {

    private var mView: View? = null
    private var mEditText: EditText? = null
    private var mBtn1: TextView? = null
    private var mBtn2: TextView? = null
    private var mGroup: LinearLayout? = null
    private var orderId = ""

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // A transparent window background leaves only the layout's own dimmed view and panel
        // visible.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
        mView = inflater.inflate(R.layout.fragment_cancel_order, container, false)
        // toString on a missing argument gives the text "null".
        orderId = requireArguments().getString("orderId").toString()

        initView()
        initClick()
        return mView!!

    }

    private fun initClick() {
        mBtn1!!.setOnClickListener { initDismissDialog() }

        mBtn2!!.setOnClickListener {
            val cancelOrder: CancelSendOrderContract.Presenter = CancelSendOrderPresenter(this)
            cancelOrder.onCancelSendOrder(UserInfoManager.getUid(), orderId, mEditText!!.text.toString())

        }
    }

    private fun initView() {
        mEditText = mView!!.findViewById(R.id.cancelOrder_et)
        mBtn1 = mView!!.findViewById(R.id.cancelOrder_btn1)
        mBtn2 = mView!!.findViewById(R.id.cancelOrder_btn2)
        mGroup = mView!!.findViewById(R.id.cancelOrder_group)

        //灰色内阴影
        val mImageView = mView!!.findViewById<View>(R.id.cancelOrder_bg)

        mImageView.alpha = alphaBackground
        // Tapping outside the panel works like the first button.
        mImageView.setOnClickListener { initDismissDialog() }

        initShowDialog()
    }

    /**
     * The panel moves from 0 down to 286dp, and dismiss runs only in the completion callback, so
     * the dialog stays until the slide ends.
     */
    private fun initDismissDialog() {
        MAnim.getInstance().with(mGroup).translationY(
                150,
                LinearInterpolator(),
                0f,
                dp2px(286f)
        ).call { dismiss() }.start()
    }

    /**
     * This is the reverse of the dismiss slide, starting 286dp down; it runs during onCreateView.
     */
    private fun initShowDialog() {
        MAnim.getInstance().with(mGroup)
                .translationY(
                        150,
                        LinearInterpolator(),
                        dp2px(286f),
                        0f
                )
                .start()
    }

    override fun onStartLoading() {}
    override fun onEndLoading() {}
    override fun onLoadError(msg: String) {
        showToast(msg)
    }

    override fun onCancelSendOrderSuccess(bean: BaseBean) {
        val resultNote = bean.resultNote
        showToast(resultNote)
        // Any result other than "0" only shows the note and keeps the dialog open for another try.
        if(bean.result == "0"){
            EventBusHelper.getInstance().postOk("cancel_order_success")
            initDismissDialog()
        }
    }
}
