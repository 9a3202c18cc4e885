/*
 * Shows one order's details and the action buttons that fit its status and the viewer's role.
 * onCreate reads the order id from the intent and asks GetOrderDetailPresenter for the order.
 * onGetOrderDetail fills the address, money, refund, goods and express trace views, then
 * dealOrderStatus picks the button labels and click handlers. Delete, confirm-receipt and cancel
 * actions go through their presenters, whose success callbacks show the server note and reload the
 * detail, as do the deliver_goods_success and cancel_order_success events. mOrderDetail, memberId,
 * phone and nickName are refilled by each load and read later by the click handlers.
 */
package com.torleria.forest.view.order

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.torleria.forest.R
import com.torleria.forest.adapter.ExpressAdapter
import com.torleria.forest.adapter.OrderDetailAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.bean.ExpressBean
import com.torleria.forest.bean.OrderDetail
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.DialogFragmentUtils
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.mvp.contract.CancelOrderContract
import com.torleria.forest.mvp.contract.DelOrderContract
import com.torleria.forest.mvp.contract.GetOrderContract
import com.torleria.forest.mvp.contract.GetOrderDetailContract
import com.torleria.forest.mvp.presenter.CancelOrderPresenter
import com.torleria.forest.mvp.presenter.DelOrderPresenter
import com.torleria.forest.mvp.presenter.GetOrderDetailPresenter
import com.torleria.forest.mvp.presenter.GetOrderPresenter
import com.torleria.forest.view.dialog.PayBottomDialog
import com.torleria.forest.view.login.LoginActivity

/**
 * 订单详情页
 * 订单状态编号 和 状态分类
 * =====================================
 * 【1】待付款 == 【1】取消订单，【2】立即支付
 * 【2】待发货 == 商家：【1】取消订单，【2】立即发货；买家：【1】联系卖家，【2】确认收货
 * 【3】待收货 == 【1】联系卖家，【2】确认收货
 * 【4】已完成 == 【1】申请售后，【2】去评价
 * 【5】未评价 == 【1】申请售后，【2】删除订单
 * 【6】待收货无物流 == 【1】联系卖家
 * 【7】订单完成  == 【1】删除订单，【2】联系卖家
 * 【8】订单完成 == 【1】删除订单
 * =====================================
 * */
class OrderDetailActivity : BaseActivity(), GetOrderDetailContract.View,
    DelOrderContract.View, GetOrderContract.View, CancelOrderContract.View {
    /**
     * Last detail that arrived non-null; null until then. The seller's ship button passes this
     * whole object to DeliverGoodsActivity.
     */
    private var mOrderDetail: OrderDetail? = null
    /**
     * Each lazy view is looked up on first read, so none of these may be touched before
     * setContentView in onCreate; the first reads happen in onGetOrderDetail.
     */
    private val mUserName: TextView by lazy { findViewById<View>(R.id.orderDetail_userName) as TextView }
    private val mUserPhone: TextView by lazy { findViewById<View>(R.id.orderDetail_userPhone) as TextView }
    private val mUserAddress: TextView by lazy { findViewById<View>(R.id.orderDetail_userAddress) as TextView }
    private val mGoodsRv: RecyclerView by lazy { findViewById<View>(R.id.orderDetail_goods_rv) as RecyclerView }
    private val mInput: TextView by lazy { findViewById<View>(R.id.orderDetail_input) as TextView }
    private val mProductMoney: TextView by lazy { findViewById<View>(R.id.orderDetail_product_money) as TextView }
    private val mFreightMoney: TextView by lazy { findViewById<View>(R.id.orderDetail_freight_money) as TextView }
    private val mDetailBtn1: TextView by lazy { findViewById<View>(R.id.orderDetail_btn1) as TextView }
    private val mDetailBtn2: TextView by lazy { findViewById<View>(R.id.orderDetail_btn2) as TextView }
    private val mOrderNumber: TextView by lazy { findViewById<View>(R.id.orderDetail_order_number) as TextView }
    private val mPayTime: TextView by lazy { findViewById<View>(R.id.orderDetail_pay_time) as TextView }
    private val mExpress: RecyclerView by lazy { findViewById<View>(R.id.orderDetail_express) as RecyclerView }
    private val mRefundGroup: LinearLayout by lazy { findViewById<View>(R.id.orderDetail_refund_group) as LinearLayout }
    private val mRefund: TextView by lazy { findViewById<View>(R.id.orderDetail_refund) as TextView }
    private val mTrackingNumber: TextView by lazy { findViewById<View>(R.id.orderDetail_trackingNumber) as TextView }
    /**
     * Order to load; the pay button also writes the clicked order's id here before opening the
     * payment dialog.
     */
    private var mOrderId: String = ""
    /**
     * The loaded order's uid. dealOrderStatus compares it with the logged-in uid to choose seller
     * or buyer buttons, and initFindSeller passes it on.
     */
    private var memberId: String = ""
    /**
     * phone and nickName are copied from the loaded order's userPhone and userName and passed to
     * the contact-seller dialog.
     */
    private var phone: String = ""
    private var nickName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initGetOrderDetail, whose callback reads the lazy views.
        setContentView(R.layout.activity_order_detail)
        mOrderId = intent.getStringExtra("orderId").toString()

        // The first load starts as soon as the activity is created; every later refresh calls the
        // same method.
        initGetOrderDetail()
    }

    /*  ================================================================
                         订单详情
       ================================================================*/
    private fun initGetOrderDetail() {
        // Quietly does nothing when nobody is logged in or no order id is known, so the views keep
        // their layout defaults. A new presenter is built per call, and its result arrives in
        // onGetOrderDetail or onLoadError.
        val uid = UserInfoManager.getUid()
        if (StringHelper.isEmpty(uid) || StringHelper.isEmpty(mOrderId)) {
            return
        }
        GetOrderDetailPresenter(this).onGetOrderDetail(uid, mOrderId)
    }

    /**
     * A null detail is ignored, leaving whatever the views showed before.
     */
    override fun onGetOrderDetail(orderDetail: OrderDetail?) {
        if (orderDetail != null) {
            mOrderDetail = orderDetail
            //【收货地址】
            mUserName.text = orderDetail.userName
            mUserPhone.text = orderDetail.userPhone
            mUserAddress.text = orderDetail.address
            mInput.text = orderDetail.message
            //【支付金额】
            mFreightMoney.text = orderDetail.sendMoney
            mProductMoney.text = orderDetail.amount
            //【订单编号】
            mOrderNumber.text = orderDetail.orderId
            mPayTime.text = orderDetail.createDate
            //【售后订单】
            mTrackingNumber.text = orderDetail.trackingNumber
            // The refund group is hidden only when both texts are empty; otherwise both are joined
            // by three spaces, e.g. reason "broken" and empty remarks give "broken   ".
            val refund_reason = orderDetail.refund_reason
            val remarks = orderDetail.remarks
            if (StringHelper.isEmpty(refund_reason) && StringHelper.isEmpty(remarks)) {
                mRefundGroup.visibility = View.GONE
            } else {
                mRefundGroup.visibility = View.VISIBLE
                mRefund.text = "$refund_reason   $remarks"
            }
            //卖家信息
            phone = orderDetail.userPhone
            nickName = orderDetail.userName
            memberId = orderDetail.uid
            val orderStatus: String = orderDetail.status
            val orderId: String = orderDetail.orderId
            val memberAmount: String = orderDetail.amount
            // Buttons are set before the goods list, so they still appear when dataList is null.
            dealOrderStatus(orderStatus, orderId, memberAmount)

            //【订单商品】
            val dataList = orderDetail.dataList ?: return

            val adapter = OrderDetailAdapter(this@OrderDetailActivity, dataList)
            mGoodsRv.layoutManager = LinearLayoutManager(this)
            mGoodsRv.adapter = adapter

            //【物流信息】
            val content = orderDetail.content
            // content carries the express data as a JSON string; it is parsed only when non-empty,
            // and a null parse result leaves the trace list unset.
            if (!StringHelper.isEmpty(content)) {
                val bean: ExpressBean? = Gson().fromJson(content, ExpressBean::class.java)
                if (bean != null) {
                    initExpress(bean)
                }
            }
        }

    }

    /**
     * Each reload parses a fresh ExpressBean, so the in-place reverse below runs once per parsed
     * list.
     */
    private fun initExpress(bean: ExpressBean) {
        val traces: MutableList<ExpressBean.TracesBean> = bean.traces
        //traces 消息跟踪 倒序才是正确的
        traces.reverse()
        val adapter = ExpressAdapter(this@OrderDetailActivity, traces)
        mExpress.layoutManager = LinearLayoutManager(this@OrderDetailActivity)
        mExpress.adapter = adapter
    }

    /*  ================================================================
                        【订单状态】
       ================================================================*/
    @SuppressLint("SetTextI18n")
    private fun dealOrderStatus(status: String, orderId: String, amount: String) {
        // currentUser is read once here; every click handler below tests this captured value, so
        // the login checks only change when the next reload rebuilds the handlers.
        val currentUser = UserInfoManager.getUid()
        // Buyer mode when nobody is logged in or the viewer is not the order's uid; otherwise the
        // seller branch below runs.
        if (StringHelper.isEmpty(currentUser) || memberId != currentUser) {
            when (status) {
                "1" -> {
                    //【1】待付款 == 【1】取消订单，【2】立即支付
                    mDetailBtn1.text = "取消订单"
                    mDetailBtn2.text = "立即支付"
                    mDetailBtn1.visibility = View.VISIBLE
                    mDetailBtn2.visibility = View.VISIBLE
                    // Cancel goes through CancelOrderPresenter; onCancelOrderSuccess then reloads
                    // the detail and so the buttons.
                    mDetailBtn1.setOnClickListener {
                        //【买家】取消订单
                        if (StringHelper.isEmpty(currentUser)) {
                            showToast("请登录后再试")
                            startActivity(Intent(this@OrderDetailActivity, LoginActivity::class.java))
                            return@setOnClickListener
                        }
                        onCancelOrder(currentUser, orderId)
                    }
                    mDetailBtn2.setOnClickListener {
                        //【买家】立即支付
                        if (StringHelper.isEmpty(currentUser)) {
                            showToast("请登录后再试")
                            startActivity(Intent(this@OrderDetailActivity, LoginActivity::class.java))
                            return@setOnClickListener
                        }
                        // Payment is handled by PayBottomDialog, which receives the amount, the
                        // order id and the fixed orderType "payForOrderView" in its bundle.
                        mOrderId = orderId
                        val bundle = Bundle()
                        bundle.putString("orderMoney", amount)
                        bundle.putString("orderId", orderId)
                        bundle.putString("orderType", "payForOrderView")
                        DialogFragmentUtils.showDialog(
                            this@OrderDetailActivity,
                            bundle,
                            "PayBottomDialog",
                            PayBottomDialog(), true
                        )
                    }
                }
                "2", "3" -> {
                    //【2】待发货、【3】待收货 == 【1】联系卖家，【2】确认收货
                    mDetailBtn1.text = "联系卖家"
                    mDetailBtn2.text = "确认收货"
                    mDetailBtn1.visibility = View.VISIBLE
                    mDetailBtn2.visibility = View.VISIBLE
                    mDetailBtn1.setOnClickListener {
                        if (StringHelper.isEmpty(currentUser)) {
                            showToast("请登录后再试")
                            startActivity(Intent(this@OrderDetailActivity, LoginActivity::class.java))
                            return@setOnClickListener
                        }
                        initFindSeller()
                    }
                    mDetailBtn2.setOnClickListener {
                        if (StringHelper.isEmpty(currentUser)) {
                            showToast("请登录后再试")
                            startActivity(Intent(this@OrderDetailActivity, LoginActivity::class.java))
                            return@setOnClickListener
                        }
                        // Confirming receipt goes through GetOrderPresenter; onGetOrderSuccess
                        // reloads the detail.
                        onGetOrder(currentUser, orderId)
                    }
                }
                "4" -> {
                    //【4】已完成 == 【1】申请售后，【2】去评价
                    mDetailBtn1.text = "申请售后"
                    mDetailBtn2.text = "去评价"
                    mDetailBtn1.visibility = View.VISIBLE
                    mDetailBtn2.visibility = View.VISIBLE
                    mDetailBtn1.setOnClickListener {
                        if (StringHelper.isEmpty(currentUser)) {
                            showToast("请登录后再试")
                            startActivity(Intent(this@OrderDetailActivity, LoginActivity::class.java))
                            return@setOnClickListener
                        }
                        // The refund dialog receives only the order id.
                        val bundle = Bundle()
                        bundle.putString("orderId", orderId)
                        DialogFragmentUtils.showDialog(
                            this@OrderDetailActivity, bundle, "RefundDialogFragment",
                            RefundDialogFragment(), false
                        )
                    }
                    mDetailBtn2.setOnClickListener {
                        if (StringHelper.isEmpty(currentUser)) {
                            showToast("请登录后再试")
                            startActivity(Intent(this@OrderDetailActivity, LoginActivity::class.java))
                            return@setOnClickListener
                        }
                        // Evaluation opens EvaluateOrderActivity with the order id as extra.
                        val intent = Intent(this@OrderDetailActivity, EvaluateOrderActivity::class.java)
                        intent.putExtra("orderId", orderId)
                        startActivity(intent)
                    }
                }
                "5" -> {
                    //【5】未评价 == 【1】申请售后，【2】删除订单
                    mDetailBtn1.text = "申请售后"
                    mDetailBtn2.text = "删除订单"
                    mDetailBtn1.visibility = View.VISIBLE
                    mDetailBtn2.visibility = View.VISIBLE
                    mDetailBtn1.setOnClickListener {
                        if (StringHelper.isEmpty(currentUser)) {
                            showToast("请登录后再试")
                            startActivity(Intent(this@OrderDetailActivity, LoginActivity::class.java))
                            return@setOnClickListener
                        }
                        val bundle = Bundle()
                        bundle.putString("orderId", orderId)
                        DialogFragmentUtils.showDialog(
                            this@OrderDetailActivity, bundle, "RefundDialogFragment",
                            RefundDialogFragment(), false
                        )
                    }
                    mDetailBtn2.setOnClickListener {
                        if (StringHelper.isEmpty(currentUser)) {
                            showToast("请登录后再试")
                            startActivity(Intent(this@OrderDetailActivity, LoginActivity::class.java))
                            return@setOnClickListener
                        }
                        // Deleting goes through DelOrderPresenter; onDelOrderSuccess reloads this
                        // same order id.
                        onDelOrder(currentUser, orderId)
                    }
                }
                "6" -> {
                    //【6】待收货无物流 == 【1】联系卖家
                    mDetailBtn1.text = ""
                    mDetailBtn2.text = "联系卖家"
                    mDetailBtn1.visibility = View.GONE
                    mDetailBtn2.visibility = View.VISIBLE
                    mDetailBtn2.setOnClickListener {
                        if (StringHelper.isEmpty(currentUser)) {
                            showToast("请登录后再试")
                            startActivity(Intent(this@OrderDetailActivity, LoginActivity::class.java))
                            return@setOnClickListener
                        }
                        initFindSeller()
                    }
                }
                "7" -> {
                    //【7】订单完成 == 【1】删除订单，【2】联系卖家
                    mDetailBtn1.text = "删除订单"
                    mDetailBtn2.text = "联系卖家"
                    mDetailBtn1.visibility = View.VISIBLE
                    mDetailBtn2.visibility = View.VISIBLE
                    mDetailBtn1.setOnClickListener {
                        if (StringHelper.isEmpty(currentUser)) {
                            showToast("请登录后再试")
                            startActivity(Intent(this@OrderDetailActivity, LoginActivity::class.java))
                            return@setOnClickListener
                        }
                        onDelOrder(currentUser, orderId)
                    }
                    mDetailBtn2.setOnClickListener {
                        if (StringHelper.isEmpty(currentUser)) {
                            showToast("请登录后再试")
                            startActivity(Intent(this@OrderDetailActivity, LoginActivity::class.java))
                            return@setOnClickListener
                        }
                        initFindSeller()
                    }
                }
                "8" -> {
                    //【8】订单完成 == 【1】删除订单
                    mDetailBtn1.text = ""
                    mDetailBtn2.text = "删除订单"
                    mDetailBtn1.visibility = View.GONE
                    mDetailBtn2.visibility = View.VISIBLE
                    mDetailBtn2.setOnClickListener {
                        if (StringHelper.isEmpty(currentUser)) {
                            showToast("请登录后再试")
                            startActivity(Intent(this@OrderDetailActivity, LoginActivity::class.java))
                            return@setOnClickListener
                        }
                        onDelOrder(currentUser, orderId)
                    }
                }
                else -> {
                }
            }
        } else {
            // 有权限按钮
            when (status) {
                "2" -> {
                    //【商家】【2】待发货 == 【1】取消订单，【2】立即发货
                    mDetailBtn2.text = "立即发货"
                    mDetailBtn1.text = "取消订单"
                    mDetailBtn1.visibility = View.VISIBLE
                    mDetailBtn2.visibility = View.VISIBLE
                    mDetailBtn1.setOnClickListener {
                        val bundle = Bundle()
                        bundle.putString("orderId", orderId)
                        // Seller cancellation opens CancelOrderFragment with the order id instead
                        // of calling the presenter directly; eventMessageOk reloads on
                        // cancel_order_success.
                        DialogFragmentUtils.showDialog(
                            this@OrderDetailActivity, bundle, "CancelOrderFragment",
                            CancelOrderFragment(), true
                        )
                    }
                    mDetailBtn2.setOnClickListener {
                        val intent = Intent(this@OrderDetailActivity, DeliverGoodsActivity::class.java)
                        // putExtra with an OrderDetail compiles only if it is Serializable or
                        // Parcelable; the whole last-loaded object is sent.
                        intent.putExtra("orderDetail", mOrderDetail)
                        startActivity(intent)
                    }
                }
                else -> {
                    mDetailBtn1.visibility = View.INVISIBLE
                    mDetailBtn2.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Uses memberId, phone and nickName from the latest load; before any load they are empty
     * strings.
     */
    private fun initFindSeller() {
        val bundle = Bundle()
        bundle.putString("memberId", memberId)
        bundle.putString("phone", phone)
        bundle.putString("nickName", nickName)
        DialogFragmentUtils.showDialog(
            this@OrderDetailActivity, bundle, "FindSellerDialogFragment",
            FindSellerDialogFragment(), false
        )
    }

    /**
     * Each of these three helpers builds a fresh presenter per action, so no presenter is kept
     * between calls.
     */
    private fun onDelOrder(uid:String,orderId: String){
        DelOrderPresenter(this).onDelOrder(uid, orderId)
    }

    private fun onGetOrder(uid:String, orderId: String){
        GetOrderPresenter(this).onGetOrder(uid,orderId )
    }

    private fun onCancelOrder(uid:String, orderId: String) {
        CancelOrderPresenter(this).onCancelOrder(uid, orderId)
    }

    /**
     * A null bean shows nothing and skips the reload; otherwise the server's resultNote is shown
     * and the detail is fetched again so the buttons match the new status.
     */
    override fun onDelOrderSuccess(bean: BaseBean?) {
        if (bean != null) {
            val resultNote = bean.resultNote
            showToast(resultNote)
            initGetOrderDetail()
        }
    }

    /**
     * Same pattern as the delete callback, for confirming receipt.
     */
    override fun onGetOrderSuccess(bean: BaseBean?) {
        if (bean != null) {
            val resultNote = bean.resultNote
            showToast(resultNote)
            initGetOrderDetail()
        }
    }

    /**
     * Same pattern again, for the buyer's cancellation.
     */
    override fun onCancelOrderSuccess(bean: BaseBean?) {
        if (bean != null) {
            val resultNote = bean.resultNote
            showToast(resultNote)
            //刷新订单详情
            initGetOrderDetail()
        }
    }

    /**
     * Errors from any of the four presenters only show the message; views and buttons stay as they
     * were.
     */
    override fun onLoadError(msg: String) {
        showToast(msg)
    }

    /**
     * Shipping and cancellation results both trigger the same reload; other event types are
     * ignored.
     */
    override fun eventMessageOk(message: EventMessage) {
        val eventType = message.eventType
        if ("deliver_goods_success" == eventType) {
            //刷新订单状态
            initGetOrderDetail()
        } else if ("cancel_order_success" == eventType) {
            //刷新订单状态
            initGetOrderDetail()
        }
    }

    /**
     * No loading indicator is shown, so onStartLoading and onEndLoading are left empty.
     */
    override fun onStartLoading() {

    }

    override fun onEndLoading() {

    }
}
