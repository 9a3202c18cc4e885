/*
 * Shows a panel for requesting after-sales service on one order. It slides in, loads the list of
 * refund reasons from the server, lets the user pick one reason and type a free-text remark, then
 * submits them with the logged-in uid. A presenter is created once at view creation for the reason
 * list and again on each submit tap, and their results arrive in the contract callbacks here. The
 * chosen reason is kept in mContent, and submit requires it to be non-empty. A submit that returns
 * result "0" slides the panel out and dismisses the dialog.
 */
package com.torleria.forest.view.order

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.coderdream.anim.MAnim

import com.torleria.forest.R
import com.torleria.forest.adapter.RefundAdapter
import com.torleria.forest.base.BaseDialogFragment
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.bean.RefundList
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.mvp.contract.GetRefundListContract
import com.torleria.forest.mvp.contract.RefundOrderContract
import com.torleria.forest.mvp.presenter.GetRefundListPresenter
import com.torleria.forest.mvp.presenter.RefundOrderPresenter

class RefundDialogFragment : BaseDialogFragment(), RefundOrderContract.View, GetRefundListContract.View {

    private var dialogGroup: LinearLayout? = null
    /**
     * The order the request is for, read once in onCreateView.
     */
    private var orderId: String = ""
    /**
     * Filled only by a tap in the reason list and empty until then, so every submit before a pick
     * is refused.
     */
    private var mContent: String = ""   // 保存用户选择的理由
    private var dialogRv: RecyclerView? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Clears the dialog window's default background so only the inflated layout is drawn.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view: View = inflater.inflate(R.layout.fragment_refund_dialog, container, false)
        // Requires an arguments bundle, since arguments!! throws without one; a missing "orderId"
        // key becomes the text "null" through toString().
        orderId = arguments!!.getString("orderId").toString()
        initView(view)
        return view
    }

    private fun initView(view: View) {
        val refundBackground = view.findViewById<TextView>(R.id.refund_background)
        refundBackground.alpha = alphaBackground
        dialogGroup = view.findViewById(R.id.refund_group)
        dialogRv = view.findViewById(R.id.refund_rv)
        val refundEt = view.findViewById<EditText>(R.id.refund_et)
        val refundCancel = view.findViewById<TextView>(R.id.refund_cancel)
        val refundSubmit = view.findViewById<TextView>(R.id.refund_submit)
        // The entry animation starts before the reason list is requested, so the panel is already
        // moving while the list loads.
        showDialog(dialogGroup!!, view)
        initData()
        refundSubmit.setOnClickListener { v: View? ->
            val remark = refundEt.text.toString()
            // The uid is read at tap time, so a login that happens after the dialog opened is
            // picked up.
            val uid = UserInfoManager.getUid()
            if (StringHelper.isEmpty(uid)) {
                showToast("请先登录后再申请")
                return@setOnClickListener
            }
            if (StringHelper.isEmpty(mContent)) {
                showToast("请选择一种申请售后的理由")
                return@setOnClickListener
            }
            // A new presenter is created for each tap, and its result comes back in
            // onRefundOrderSuccess or onLoadError.
            RefundOrderPresenter(this).onRefundOrder(
                uid,
                orderId,
                mContent,
                remark
            )

        }
        // The background and cancel taps both run the same slide-out, which ends in dismiss().
        refundBackground.setOnClickListener { v: View? -> dismissDialog(dialogGroup!!) }
        refundCancel.setOnClickListener { v: View? -> dismissDialog(dialogGroup!!) }
    }

    private fun initData() {
        GetRefundListPresenter(this).onGetRefundList()
    }

    private fun showDialog(group: LinearLayout, view: View) {
        // Both animations use the value 300 and a linear interpolator. The panel moves from an
        // offset of dp2px(521f) to 0, and the whole view's alpha goes from 0.5 to 1.
        MAnim.getInstance()
            .with(group)
            .translationY(300, LinearInterpolator(), dp2px(521f), dp2px(0f), 0f)
            .start()
        MAnim.getInstance()
            .with(view)
            .alpha(300, LinearInterpolator(), 0.5f, 1.0f)
            .start()
    }

    private fun dismissDialog(group: LinearLayout) {
        // Moves the panel back toward the dp2px(521f) offset, and dismiss() is chained through
        // call on this animation instead of being run directly.
        MAnim.getInstance()
            .with(group)
            .translationY(300, LinearInterpolator(), 0f, dp2px(0f), dp2px(521f))
            .call { dismiss() }
            .start()
    }

    override fun onRefundOrderSuccess(bean: BaseBean?) {
        if (bean != null) {
            // Only result "0" closes the dialog. The server's resultNote is shown either way, so
            // on any other result the panel stays open with the message.
            if (bean.result == "0") {
                dismissDialog(dialogGroup!!)
            }
            showToast(bean.resultNote)
        }
    }

    override fun onStartLoading() {}

    override fun onEndLoading() {}

    override fun onGetRefundListSuccess(bean: RefundList?) {
        if (bean != null) {
            val list: MutableList<RefundList.DataListBean>? = bean.dataList
            // With no list the adapter is never set and no reason can be chosen, so submit keeps
            // refusing.
            if (list == null) return
            val other = RefundList.DataListBean()
            other.id = "0"
            other.name = "其他"
            other.status = "0"
            // The extra entry with id "0" is appended to the server's own list, so it is always
            // the last row.
            list.add(other)
            val adapter = RefundAdapter(activity, list)
            dialogRv!!.layoutManager = LinearLayoutManager(activity)
            dialogRv!!.adapter = adapter
            // A tap stores that item's content as the reason and passes pos to the adapter's
            // setNotifyClick; a later tap replaces the earlier reason.
            adapter.setOnItemClickListener { pos, content ->
                mContent = content
                adapter.setNotifyClick(pos)
            }
        }
    }

    override fun onLoadError(msg: String) {
        // Errors from either presenter only show a toast, and the dialog stays open.
        showToast(msg)
    }

}
