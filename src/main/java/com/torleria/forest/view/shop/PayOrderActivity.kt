/*
 * Shows a checkout screen for either one product from a detail page or the rows of a shopping
 * cart, then creates the order and opens a payment dialog. onCreate fills mList from the intent,
 * shows it, computes the totals, asks for the default address and wires the clicks. The address
 * fields are set either by onGetDefaultAddress or by a select_order_car event. Submitting needs
 * mAddressId; the save callbacks store orderId and open PayBottomDialog. A pay_type event then
 * sends the user to the success screen or the order list and closes this screen.
 */
package com.torleria.forest.view.shop

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orhanobut.logger.Logger
import com.torleria.forest.R
import com.torleria.forest.adapter.PayOrderAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.CartSaveInfo
import com.torleria.forest.bean.DefaultAddressInfo
import com.torleria.forest.bean.MerchantBean
import com.torleria.forest.bean.ProductDetailBean
import com.torleria.forest.bean.ShopCarList
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.DialogFragmentUtils
import com.torleria.forest.helper.NumberHelper
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.mvp.contract.GetDefaultAddressContract
import com.torleria.forest.mvp.contract.SaveCartOrderContract
import com.torleria.forest.mvp.contract.SaveOrderContract
import com.torleria.forest.mvp.presenter.GetDefaultAddressPresenter
import com.torleria.forest.mvp.presenter.SaveCartOrderPresenter
import com.torleria.forest.mvp.presenter.SaveOrderPresenter
import com.torleria.forest.view.dialog.PayBottomDialog
import com.torleria.forest.view.order.OrderActivity
import com.torleria.forest.view.profile.MyAddressActivity

class PayOrderActivity : BaseActivity(),
    GetDefaultAddressContract.View,
    SaveCartOrderContract.View,
    SaveOrderContract.View {

    /**
     * These lazy views are looked up on first access, so nothing may touch them before
     * setContentView runs in onCreate.
     */
    private val mAddressGroup: LinearLayout by lazy { findViewById(R.id.payOrder_address_group) }
    private val mAddressHint: TextView by lazy { findViewById(R.id.payOrder_address_hint) }
    private val mUserName: TextView by lazy { findViewById(R.id.payOrder_userName) }
    private val mUserPhone: TextView by lazy { findViewById(R.id.payOrder_userPhone) }
    private val mUserAddress: TextView by lazy { findViewById(R.id.payOrder_userAddress) }
    private val mGoodsRv: RecyclerView by lazy { findViewById(R.id.payOrder_goods_rv) }
    private val mInput: EditText by lazy { findViewById(R.id.payOrder_input) }
    private val mProductMoney: TextView by lazy { findViewById(R.id.payOrder_product_money) }
    private val mFreightMoney: TextView by lazy { findViewById(R.id.payOrder_freight_money) }
    private val mMoney: TextView by lazy { findViewById(R.id.payOrder_money) }
    private val mSubmit: TextView by lazy { findViewById(R.id.payOrder_submit) }

    /**
     * Rows shown in the list and used for totals; for a single product it holds exactly one row
     * built in initProductData.
     */
    private var mList: MutableList<ShopCarList.DataListBean> = mutableListOf()
    /**
     * Rebuilt from mList by countMerchantList on each cart submit; it is sent only for cart
     * orders.
     */
    private var mOrderList: MutableList<MerchantBean> = mutableListOf()
    /**
     * "saveCartOrder" selects cart mode; any other value, including "null" when the extra is
     * missing, selects single-product mode.
     */
    private var mType = ""
    private var mLat = ""
    private var mLon = ""
    private var mCity = ""
    private var mAddress = ""
    private var mAddressId = ""
    private var mPhone = ""
    private var mName = ""
    /**
     * Stays empty until a save callback succeeds; it is then passed to PaySuccessActivity after
     * payment.
     */
    private var orderId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the init calls, because they read the lazy views declared
        // above.
        setContentView(R.layout.activity_pay_order)
        initProductData()
        initDefaultAddress()
        initClick()
    }


    private fun initDefaultAddress() {
        val uid = UserInfoManager.getUid()
        // With no uid, no request is made and the address hint keeps its layout state until an
        // address event arrives.
        if (!StringHelper.isEmpty(uid)) {
            GetDefaultAddressPresenter(this).onGetDefaultAddress(uid)
        }
    }

    private fun initClick() {

        mAddressGroup.setOnClickListener {
            // This screen takes its address only from onGetDefaultAddress and from
            // select_order_car events in eventMessageOk.
            val intent = Intent(this, MyAddressActivity::class.java)
            intent.putExtra("type", "payOrder")
            startActivity(intent)
        }

        mSubmit.setOnClickListener {

            // Until an address is set by the default-address callback or an event, submit only
            // shows a toast.
            if (StringHelper.isEmpty(mAddressId)) {
                showToast("请选择收货地址")
                return@setOnClickListener
            }
            val uid = UserInfoManager.getUid()

            //购物车还是商品详情
            if (mType == "saveCartOrder") {
                // A cart order sends mOrderList, which countMerchantList fills here from every
                // row, including rows that countMoney skipped as unselected or out of stock.
                countMerchantList()
                SaveCartOrderPresenter(this).onSaveCartOrder(uid, mOrderList, mAddressId)
            } else {
                // In single-product mode the order is sent only when mList holds exactly one row;
                // otherwise the tap does nothing.
                val saveOrderPresenter = SaveOrderPresenter(this)
                if (mList.size == 1) {
                    // The remark is read at tap time, so later edits to the input box are
                    // included.
                    val textmessage = mInput.text.toString()
                    saveOrderPresenter.onSaveOrder(
                        uid,
                        textmessage,
                        mList[0].qty,
                        mList[0].sku_id,
                        mAddressId
                    )
                }
            }
        }
    }

    private fun initProductData() {
        //商品详情来的只有1个商品 购物车来的需要从购物车中获取数据

        mType = intent.getStringExtra("type").toString()
        if (mType != "saveCartOrder") {
            val number = intent.getStringExtra("number")
            val skuId = intent.getStringExtra("skuId")
            // The product arrives as a serialized extra; the cart total is not used here, and the
            // SKU is matched by id.
            val productInfo = intent.getSerializableExtra("productInfo") as ProductDetailBean
            val skuInfo = ProductDetailBean.SkuListBean()
            // The first SKU whose id equals the "skuId" extra is copied; if none matches, skuInfo
            // keeps the values of a new SkuListBean.
            for (i in productInfo.skuList.indices) {
                if (skuId == productInfo.skuList[i].id) {
                    skuInfo.id = skuId
                    skuInfo.price = productInfo.skuList[i].price
                    skuInfo.title = productInfo.skuList[i].title
                    skuInfo.stock = productInfo.skuList[i].stock
                    break
                }
            }
            // A detail-page purchase is turned into a cart-style row so the adapter, countMoney
            // and submit treat both modes alike.
            val bean = ShopCarList.DataListBean()
            bean.id = productInfo.id
            bean.image = productInfo.icon
            bean.sendmoney = productInfo.sendmoney
            bean.merchantId = productInfo.member_id
            bean.skutitle = skuInfo.title
            bean.price = skuInfo.price
            bean.qty = number
            bean.sku_id = skuInfo.id
            bean.video = productInfo.video
            bean.title = productInfo.title
            bean.stock = skuInfo.stock
            bean.merchantName = productInfo.nickname
            mList.add(bean)
        } else {
            // The nullable cast lets a missing list leave mList empty, in which case countMoney
            // returns before writing any totals.
            val productList = intent.getSerializableExtra("productList") as ShopCarList?
            if (productList != null) {
                mList.addAll(productList.dataList)
            }
        }

        val adapter = PayOrderAdapter(this, mList)
        mGoodsRv.layoutManager = LinearLayoutManager(this)
        mGoodsRv.adapter = adapter

        // countMoney reads mList and mType, so it must run after the list is filled above.
        countMoney()
    }


    private fun countMerchantList() {
        // With no rows, mOrderList keeps its previous contents.
        if (mList.size == 0) return
        // Builds one MerchantBean per cart row, each holding a single product id, with the remark
        // typed in the input box when the order is submitted.
        mOrderList.clear()
        for (i in mList.indices) {
            val bean = MerchantBean(
                mList[i].merchantId, arrayOf<String>(mList[i].id),
                mInput.text.toString()
            )
            mOrderList.add(bean)
        }
    }

    private fun countMoney() {
        // With no rows, the price labels keep their layout text.
        if (mList.size == 0) return
        var productMoney = 0.00
        var freight = 0.00
        var money = 0.00
        // Cart mode sums only selected rows with stock other than "0". For example, a row priced
        // "12.5" with qty "2" and sendmoney "3" adds 25 to productMoney, 3 to freight and 28 to
        // money; a row with select "0" adds nothing.
        if (mType == "saveCartOrder") {
            for (i in mList.indices) {
                if (mList[i].select == "1" && mList[i].stock != "0") {
                    val num = mList[i].price.toDouble() * mList[i].qty.toInt()
                    productMoney += num
                    freight += mList[i].sendmoney.toDouble()
                    val total = num + mList[i].sendmoney.toDouble()
                    money += total
                }
            }
        } else if (mList.size == 1) {
            productMoney =
                mList[0].price.toDouble() * mList[0].qty.toInt()
            freight = mList[0].sendmoney.toDouble()
            money = productMoney + freight
        }

        // Each total is shown through NumberHelper.formatNumber with 2 as its precision argument;
        // only the grand total gets the currency sign.
        mProductMoney.text = NumberHelper.formatNumber(productMoney, 2).toString()
        mFreightMoney.text = NumberHelper.formatNumber(freight, 2).toString()
        mMoney.text = "￥"+ NumberHelper.formatNumber(money, 2)
    }

    override fun eventMessageOk(message: EventMessage) {
        // The bundle supplies the address id and display fields; setting mAddressId here is what
        // lets submit proceed.
        if (message.eventType == "select_order_car") {
            val bundle = message.eventBundle
            mAddressId = bundle.getString("id").toString()
            mLat = bundle.getString("lat").toString()
            mLon = bundle.getString("lon").toString()
            mCity = bundle.getString("city").toString()
            mAddress = bundle.getString("address").toString()
            mPhone = bundle.getString("phone").toString()
            mName = bundle.getString("name").toString()
            mUserPhone.text = mPhone
            mUserName.text = mName
            // City and street are joined with two spaces, matching the format used in
            // onGetDefaultAddress.
            mUserAddress.text = "$mCity  $mAddress"
            mAddressHint.visibility = View.GONE
        } else if (message.eventType == "pay_type") {
            if (message.eventStringMsg == "payForSingle" || message.eventStringMsg == "payForCart") {
                Logger.d("message支付成功:" + message.eventType)
                val intent = Intent(this, PaySuccessActivity::class.java)
                intent.putExtra("orderId", orderId)
                startActivity(intent)
                // The screen closes after navigating, so back does not return to an already
                // submitted checkout.
                finish()
            }
        }
    }

    override fun eventMessageError(message: EventMessage) {
        if (message.eventType == "pay_type") {
            // A cancelled or failed payment still leaves a created order, so the user is sent to
            // the full order list instead of back to checkout.
            if (message.eventStringMsg == "payForSingle" || message.eventStringMsg == "payForCart") {
                showToast("支付取消/失败")
                Logger.d("message支付失败:" + message.eventType)
                val intent = Intent(this, OrderActivity::class.java)
                intent.putExtra("type", "allOrder")
                startActivity(intent)
                finish()
            }
        }
    }

    override fun onSaveCartOrderSuccess(info: CartSaveInfo?) {
        //提交成功后弹出支付对话框
        if (info != null) {
            // A result of "0" with a non-empty id counts as success; any other response shows its
            // resultNote, and a null info does nothing.
            if (info.result == "0" && !StringHelper.isEmpty(info.id)) {
                val bundle = Bundle()
                // orderId is stored before the dialog opens, so a later pay_type success event can
                // forward it.
                orderId = info.id
                bundle.putString("orderMoney", info.orderMoney)
                bundle.putString("orderId", info.id)
                bundle.putString("orderType", "payForCart")
                DialogFragmentUtils.showDialog(
                    this,
                    bundle,
                    "PayBottomDialog",
                    PayBottomDialog(),
                    true
                )
            } else {
                showToast(info.resultNote)
            }
        }
    }

    override fun onSaveOrderSuccess(saveInfo: CartSaveInfo?) {
        if (saveInfo != null) {
            // This is the same flow as the cart callback, but the dialog is tagged payForSingle.
            if (saveInfo.result == "0" && !StringHelper.isEmpty(saveInfo.id)) {
                val bundle = Bundle()
                orderId = saveInfo.id
                bundle.putString("orderMoney", saveInfo.orderMoney)
                bundle.putString("orderId", saveInfo.id)
                bundle.putString("orderType", "payForSingle")
                DialogFragmentUtils.showDialog(
                    this,
                    bundle,
                    "PayBottomDialog",
                    PayBottomDialog(),
                    true
                )
            } else {
                showToast(saveInfo.resultNote)
            }
        }
    }


    /**
     * No loading indicator is shown for any request made from this screen.
     */
    override fun onStartLoading() {
    }

    override fun onEndLoading() {
    }

    /**
     * The error is only shown as a toast; no field is reset, so the user can submit again.
     */
    override fun onLoadError(msg: String) {
        showToast(msg)
    }

    override fun onGetDefaultAddress(bean: DefaultAddressInfo?) {
        // A null response just shows the hint asking the user to pick an address.
        if (bean == null) {
            mAddressHint.visibility = View.VISIBLE
        } else {
            // A result of "1" is treated as an error: the hint is shown along with the server's
            // note.
            if (bean.result == "1") {
                mAddressHint.visibility = View.VISIBLE
                showToast(bean.resultNote)
            } else {
                // Id, region, street and name must all be present; phone is not checked.
                if (!StringHelper.isEmpty(bean.id) && !StringHelper.isEmpty(bean.province_city_town) &&
                    !StringHelper.isEmpty(bean.address)
                    && !StringHelper.isEmpty(bean.name)
                ) {
                    mAddressHint.visibility = View.GONE
                    mAddressId = bean.id
                    mLat = bean.lat
                    mLon = bean.lon
                    mCity = bean.province_city_town
                    mAddress = bean.address
                    mPhone = bean.phone
                    mName = bean.name
                    mUserPhone.text = mPhone
                    mUserName.text = mName
                    mUserAddress.text = "$mCity  $mAddress"
                } else {
                    mUserPhone.text = ""
                    mUserName.text = ""
                    mUserAddress.text = ""
                    mAddressHint.visibility = View.VISIBLE
                }
            }
        }
    }
}
