/*
 * Screen for publishing a new purchase request or editing an existing one, chosen by whether an
 * offerProductId extra is present. In edit mode, onCreate asks GetBuyInfoDetailPresenter for the
 * stored request, and onGetBuyInfoDetailSuccess fills the form. The deadline and the delivery
 * address live in mCurrentDownTime and mCurrentAddressId, set either from the loaded detail or by
 * the events handled in eventMessageOk. Submit checks the inputs in order, then calls
 * EditAskBuyPresenter or SaveBuyPresenter. Their success callbacks open AskBuyActivity and finish
 * this screen.
 */
package com.torleria.forest.view.home

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.orhanobut.logger.Logger
import com.torleria.forest.R
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.bean.BuyInfoDetailBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.DialogFragmentUtils
import com.torleria.forest.helper.InputMethodHelper
import com.torleria.forest.helper.KeyBoardListener
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.TimeHelper
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.mvp.contract.EditAskBuyContract
import com.torleria.forest.mvp.contract.GetBuyInfoDetailContract
import com.torleria.forest.mvp.contract.SaveBuyContract
import com.torleria.forest.mvp.presenter.EditAskBuyPresenter
import com.torleria.forest.mvp.presenter.GetBuyInfoDetailPresenter
import com.torleria.forest.mvp.presenter.SaveBuyPresenter
import com.torleria.forest.view.dialog.DataPickerDialog
import com.torleria.forest.view.login.LoginActivity
import com.torleria.forest.view.profile.MyAddressActivity
import com.torleria.forest.widget.TitleView
import java.text.SimpleDateFormat

/**
 *
 *
 * 创建求购信息
 */
class CreateAskBuyActivity : BaseActivity(), SaveBuyContract.View, EditAskBuyContract.View, GetBuyInfoDetailContract.View {
    /**
     * These lazy view lookups run on first access, so none of them may be touched before
     * setContentView in onCreate.
     */
    private val mTitleView by lazy { findViewById<TitleView>(R.id.createAskBuy_titleView) }
    private val mProductName by lazy { findViewById<EditText>(R.id.createAskBuyDetail_productName) }
    private val mProductDetail by lazy { findViewById<EditText>(R.id.createAskBuyDetail_productDetail) }
    private val mProductEndTime by lazy { findViewById<TextView>(R.id.createAskBuyDetail_endTime) }
    private val mProductAddressName by lazy { findViewById<TextView>(R.id.supply_address_name) }
    private val mProductAddressPhone by lazy { findViewById<TextView>(R.id.supply_address_phone) }
    private val mProductAddressDetail by lazy { findViewById<TextView>(R.id.supply_address_detail) }
    private val mProductAddressBtn by lazy { findViewById<TextView>(R.id.createAskBuyDetail_address_btn) }
    private val mProductSubmit by lazy { findViewById<Button>(R.id.createAskBuy_submit) }
    //求购的过期时间
    private var mCurrentDownTime: Long = 0
    /**
     * The watchers are kept in fields so that each afterTextChanged can detach and reattach its
     * own instance.
     */
    private var textWatcherListener: TextWatcher? = null
    private var textWatcherListener1: TextWatcher? = null
    //当前选择的地址ID
    private var mCurrentAddressId: String = ""
    //编辑商品求购的ID
    private var offerProductId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_ask_buy)
        KeyBoardListener.getInstance(this).init()

        // The string template turns a missing extra into the literal text "null", which is why the
        // checks here and in the submit handler also reject "null".
        offerProductId = "${intent.getStringExtra("offerProductId")}"
        //真正编辑的求购信息
        if (!StringHelper.isEmpty(offerProductId) && "null" != offerProductId) {
            initData()
            mTitleView.setTitleContent("编辑求购")
        } else {
            mTitleView.setTitleContent("发布求购")
        }
        initClick()
    }

    /**
     * The presenter gets this activity as its view, so the loaded detail comes back through
     * onGetBuyInfoDetailSuccess rather than as a return value.
     */
    private fun initData() {
        val getBuyInfoDetailPresenter = GetBuyInfoDetailPresenter(this)
        getBuyInfoDetailPresenter.onGetBuyInfoDetail(offerProductId)
    }

    private fun initClick() {
        // A logged-out user is sent to LoginActivity instead. The type "createAskBuy" is passed to
        // MyAddressActivity, and eventMessageOk handles a select_ask_buy_product event to fill the
        // address fields.
        mProductAddressBtn.setOnClickListener {
            if (StringHelper.isEmpty(UserInfoManager.getUid())) {
                showToast("请登录后再操作")
                startActivity(Intent(this, LoginActivity::class.java))
            } else {
                val intent = Intent(this, MyAddressActivity::class.java)
                intent.putExtra("type", "createAskBuy")
                startActivity(intent)
            }
        }

        textWatcherListener = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The watcher detaches itself first, because the setText below would otherwise
                // call afterTextChanged again from inside itself.
                mProductName.removeTextChangedListener(textWatcherListener)
                // Every occurrence of the three words is removed from the name. For example,
                // typing 出售木材 leaves 出木材.
                var input = mProductName.text.toString()
                        .replace("售", "")
                        .replace("卖", "")
                        .replace("供应", "")
                Logger.d(input)

                // The text is rewritten only when something was actually removed. Plain typing
                // keeps its cursor untouched.
                if (input != mProductName.text.toString()) {
                    mProductName.setText(input)
                    // After a rewrite the cursor goes to the end of the text, or to 0 when all of
                    // the text was removed.
                    if (StringHelper.isNotEmpty(input)) {
                        mProductName.setSelection(input.length)
                    } else {
                        mProductName.setSelection(0)
                    }
                }
                // Reattaching here keeps the filter active for the next edit.
                mProductName.addTextChangedListener(textWatcherListener)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }
        mProductName.addTextChangedListener(textWatcherListener)

        // This watcher applies the same word filter and self-detaching steps to the detail field.
        textWatcherListener1 = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                mProductDetail.removeTextChangedListener(textWatcherListener1)
                var input = mProductDetail.text.toString()
                        .replace("售", "")
                        .replace("卖", "")
                        .replace("供应", "")
                Logger.d(input)

                if (input != mProductDetail.text.toString()) {
                    mProductDetail.setText(input)
                    if (StringHelper.isNotEmpty(input)) {
                        mProductDetail.setSelection(input.length)
                    } else {
                        mProductDetail.setSelection(0)
                    }
                }
                mProductDetail.addTextChangedListener(textWatcherListener1)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }
        mProductDetail.addTextChangedListener(textWatcherListener1)

        mProductEndTime.setOnClickListener {
            // The keyboard is hidden before the date dialog opens. eventMessageOk takes the chosen
            // date from an ask_buy_product_time event.
            InputMethodHelper.hideInputMethod(mProductDetail)
            val dialogFragment = DataPickerDialog()
            DialogFragmentUtils.showDialog(this, null, "DataPickerDialog", dialogFragment, true)
        }

        mProductSubmit.setOnClickListener {
            // The checks run in this order, and the first one that fails shows its toast and stops
            // the submit.
            val uid = UserInfoManager.getUid()
            if (StringHelper.isEmpty(uid)) {
                showToast("请先登录后再发布求购信息")
                return@setOnClickListener
            }

            val title = "${mProductName.text}"
            if (StringHelper.isEmpty(title)) {
                showToast("求购的物品名称不能为空")
                return@setOnClickListener
            }

            val remarks = "${mProductDetail.text}"
            if (StringHelper.isEmpty(remarks)) {
                showToast("求购的物品详细说明不能为空")
                return@setOnClickListener
            }

            // A value of 0 means no deadline has been set yet, either by the picker event or by
            // the loaded detail.
            if (mCurrentDownTime == 0L) {
                showToast("求购的截止日期不能为空")
                return@setOnClickListener
            }

            if (StringHelper.isEmpty(mCurrentAddressId)) {
                showToast("请选择求购的收货地址")
                return@setOnClickListener
            }


            // This uses the same edit-mode test as onCreate. In both branches the deadline is sent
            // as a string of epoch milliseconds.
            if (!StringHelper.isEmpty(offerProductId) && "null" != offerProductId) {
                val editAskBuyPresenter = EditAskBuyPresenter(this)
                editAskBuyPresenter.onEditAskBuy(uid, offerProductId, title, "$mCurrentDownTime", remarks, mCurrentAddressId, "0")
            } else {
                val saveBuyPresenter = SaveBuyPresenter(this)
                saveBuyPresenter.onSaveBuy(uid, title, "$mCurrentDownTime", remarks, mCurrentAddressId)
            }
        }
    }


    override fun onStartLoading() {
    }

    override fun onGetBuyInfoDetailSuccess(bean: BuyInfoDetailBean?) {
        // The form is filled only when the response result is "0"; any other result leaves the
        // screen blank.
        if (bean != null && "0" == bean.result) {
            mProductName.setText("${bean.title}")
            mProductDetail.setText("${bean.remarks}")
            mProductAddressName.setText("${bean.address_name}")
            mProductAddressPhone.setText("${bean.address_phone}")
            mProductAddressDetail.setText("${bean.address_provinceCityTown}")
            // Clearing the button text shows that an address is already filled in, just as after a
            // selection event.
            mProductAddressBtn.text = ""

            //日期选择
            mCurrentDownTime = TimeHelper.strTimeToLong(bean.end_date)
            val currentTime = System.currentTimeMillis()
            if (mCurrentDownTime < currentTime) {
                mCurrentDownTime = currentTime
                mProductEndTime.setText(TimeHelper.longToStr(currentTime))
            } else {
                mProductEndTime.setText("${bean.end_date}")
            }

            mCurrentAddressId = bean.address
        }
    }

    override fun onEndLoading() {
    }

    override fun onEditAskBuySuccess(bean: BaseBean?) {
        showToast("编辑求购成功")
        // The edit_offer_askbuy_success event is posted before this screen is replaced by
        // AskBuyActivity.
        EventBusHelper.getInstance().postOk("edit_offer_askbuy_success")
        startActivity(Intent(this, AskBuyActivity::class.java))
        finish()
    }

    /**
     * Empty error messages are dropped without a toast.
     */
    override fun onLoadError(msg: String) {
        if (!StringHelper.isEmpty(msg)) {
            showToast(msg)
        }
    }

    /**
     * A null bean is ignored. A non-"0" result keeps the user on the form and shows the server's
     * resultNote.
     */
    override fun onSaveBuySuccess(bean: BaseBean?) {
        if (bean == null) return
        if ("0" == bean.result) {
            showToast("发布求购成功")
            startActivity(Intent(this, AskBuyActivity::class.java))
            finish()
        } else {
            showToast(bean.resultNote)
        }
    }

    override fun eventMessageOk(message: EventMessage) {
        val eventType = message.eventType
        if ("ask_buy_product_time" == eventType) {
            val stringMsg = message.eventStringMsg
            // The message text is parsed as epoch milliseconds, and toLong throws if it is not
            // numeric. The label shows only yyyy-MM-dd, but mCurrentDownTime keeps the full
            // millisecond value for submit.
            mCurrentDownTime = stringMsg.toLong()
            mProductEndTime.setText(SimpleDateFormat("yyyy-MM-dd").format(mCurrentDownTime))
        } else if ("select_ask_buy_product" == eventType) {
            //地址更改
            val eventBundle = message.eventBundle
            // Through the templates, a bundle key that is missing shows up as the text "null".
            mCurrentAddressId = "${eventBundle.getString("id")}"
            mProductAddressName.setText("${eventBundle.getString("name")}")

            mProductAddressPhone.setText("${eventBundle.getString("phone")}")

            // City and street address are joined with a single space into the detail line.
            mProductAddressDetail.setText("${eventBundle.getString("city") + " " + eventBundle.getString("address")}")
            mProductAddressBtn.text = ""
        }
    }
}
