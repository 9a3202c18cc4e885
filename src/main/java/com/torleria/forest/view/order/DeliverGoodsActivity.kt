/*
 * Shows an order's buyer, amounts, payment type and remarks, and lets the seller submit a courier
 * tracking number to confirm shipment. onCreate reads an OrderDetail from the "orderDetail" extra;
 * only when it is present do initData fill the views and initClick attach the listeners. The
 * tracking number can be typed or filled from a scan started under request code 4201, whose result
 * comes back through onActivityResult. Submitting hands the data to a SendGoodsPresenter, whose
 * onSendGoodsSuccess callback shows the server note and, on result "0", posts
 * "deliver_goods_success" and closes the screen.
 */
package com.torleria.forest.view.order

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.mengpeng.mphelper.ToastUtils
import com.orhanobut.logger.Logger
import com.torleria.forest.R
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.bean.OrderDetail
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.KeyBoardListener
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.mvp.contract.SendGoodsContract
import com.torleria.forest.mvp.presenter.SendGoodsPresenter

/**
 * 确认发货
 */
class DeliverGoodsActivity : BaseActivity(), SendGoodsContract.View {
    /**
     * Views are looked up lazily on first access, so that access must come after setContentView in
     * onCreate; initData is the first method to touch them.
     */
    private val mUserName by lazy { findViewById<TextView>(R.id.deliverGoods_userName) }
    private val mUserPhone by lazy { findViewById<TextView>(R.id.deliverGoods_userPhone) }
    private val mUserAddress by lazy { findViewById<TextView>(R.id.deliverGoods_userAddress) }
    private val mProductMoney by lazy { findViewById<TextView>(R.id.deliverGoods_product_money) }
    private val mFreightMoney by lazy { findViewById<TextView>(R.id.deliverGoods_freight_money) }
    private val mOrderNumber by lazy { findViewById<TextView>(R.id.deliverGoods_order_number) }
    private val mPayTime by lazy { findViewById<TextView>(R.id.deliverGoods_pay_time) }
    private val mInput by lazy { findViewById<TextView>(R.id.deliverGoods_input) }
    private val mPayTypeGroup by lazy { findViewById<LinearLayout>(R.id.deliverGoods_pay_group) }
    private val mPayType by lazy { findViewById<TextView>(R.id.deliverGoods_pay_type) }

    private val mScan by lazy { findViewById<ImageView>(R.id.deliverGoods_scan) }

    private val mFreightNumber by lazy { findViewById<EditText>(R.id.deliverGoods_freight_number) }
    private val mButton by lazy { findViewById<TextView>(R.id.deliverGoods_button) }

    /**
     * Identifies the scan result in onActivityResult; results under any other request code are
     * ignored there.
     */
    private val REQUEST_CODE_SCAN_ONE = 4201

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deliver_goods)
        KeyBoardListener.getInstance(this).init()
        val intent = intent
        if (intent != null) {
            // When the extra is absent, initData and initClick never run, so the fields stay blank
            // and neither the button nor the scan icon gets a listener.
            val `object` = intent.getSerializableExtra("orderDetail")
            if (`object` != null) {
                // A Kotlin "as" cast, so an extra of another Serializable type throws
                // ClassCastException here.
                val orderDetail = `object` as OrderDetail
                initData(orderDetail)
            }
        }
    }

    private fun initData(orderDetail: OrderDetail) {
        mUserName.text = orderDetail.userName
        mUserPhone.text = orderDetail.userPhone
        mUserAddress.text = orderDetail.address
        mProductMoney.text = orderDetail.amount
        mFreightMoney.text = orderDetail.sendMoney
        mOrderNumber.text = orderDetail.orderId
        mPayTime.text = orderDetail.payTime
        mInput.text = orderDetail.remarks
        // The payment row shows only for a non-empty pay_type. "1" is labelled WeChat Pay and any
        // other non-empty value Alipay, so "2" shows Alipay.
        val payType: String? = orderDetail.pay_type
        if (!StringHelper.isEmpty(payType)) {
            mPayTypeGroup.visibility = View.VISIBLE
            if (payType == "1") {
                mPayType.text = "微信支付"
            } else {
                mPayType.text = "支付宝支付"
            }
        } else {
            mPayTypeGroup.visibility = View.GONE
        }
        initClick(orderDetail)
    }

    /**
     * 添加监听事件
     */
    private fun initClick(orderDetail: OrderDetail) {
        // Checks run in order, tracking number first and then user id. Only when both are
        // non-empty is a new presenter built for this click and given the uid, the order id and
        // the tracking number.
        mButton.setOnClickListener {
            val freightNumber = mFreightNumber.text.toString()
            if (StringHelper.isEmpty(freightNumber)) {
                showToast("请填写快递单号")
                return@setOnClickListener
            }
            val uid = UserInfoManager.getUid()
            if (StringHelper.isEmpty(uid)) {
                showToast("请填写快递单号")
                startActivity(Intent(this@DeliverGoodsActivity, DeliverGoodsActivity::class.java))
                return@setOnClickListener
            }
            val sendGoodsContractPresenter = SendGoodsPresenter(this@DeliverGoodsActivity)
            sendGoodsContractPresenter.onSendGoods(
                uid,
                orderDetail.orderId,
                freightNumber
            )
        }
        mScan.setOnClickListener {
            // The null third argument means no extra scan options; the result returns to
            // onActivityResult under REQUEST_CODE_SCAN_ONE.
            ScanUtil.startScan(
                this@DeliverGoodsActivity,
                REQUEST_CODE_SCAN_ONE,
                null
            )
        }
    }


    override fun onStartLoading() {}
    override fun onEndLoading() {}
    override fun onLoadError(msg: String) {}
    /**
     * A null bean produces no toast at all. A non-"0" result shows the note but keeps the screen
     * open, so the seller can correct the number and submit again.
     */
    override fun onSendGoodsSuccess(bean: BaseBean?) {
        if (null != bean) {
            val resultNote: String = bean.resultNote
            showToast(resultNote)
            if (bean.result == "0") {
                //发货成功需要发接通知更新订单的状态
                EventBusHelper.getInstance().postOk("deliver_goods_success")
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled scan or missing data returns early, leaving the tracking field as it was.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        when (requestCode) {
            REQUEST_CODE_SCAN_ONE -> {
                // The scanner returns its HmsScan as a parcelable under the "SCAN_RESULT" key.
                val obj: HmsScan? = data.getParcelableExtra("SCAN_RESULT")
                if (null != obj) {
                    showResult(obj)
                }
            }
        }

    }

    private fun showResult(obj: HmsScan) {
        // Only a non-empty originalValue replaces the field; an empty scan keeps whatever the
        // seller had typed.
        val scanResult = obj.originalValue
        if (StringHelper.isNotEmpty(scanResult)) {
            Logger.d("扫码结果：$scanResult")
            if (StringHelper.isNotEmpty(scanResult)) {
                ToastUtils.onSuccessShowToast("单号识别成功")
                mFreightNumber.setText(scanResult)
            } else {
                mFreightNumber.setText("")
                ToastUtils.onErrorShowToast("单号识别失败")
            }
        }
    }
}
