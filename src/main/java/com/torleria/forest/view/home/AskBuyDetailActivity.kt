/*
 * Shows the detail page for one buy request, identified by the "offerProductId" intent extra, and
 * offers the actions that fit the viewer. onCreate starts a detail fetch through
 * GetBuyInfoDetailPresenter, and its success callback caches the bean and share fields and sets
 * which bottom buttons appear. The layout depends on three things: whether anyone is logged in,
 * whether the viewer owns the request, and the request's expired code. The delete and take-down
 * actions call their presenters and close the page when the result is "0". Login and offer-success
 * events re-run the fetch.
 */
package com.torleria.forest.view.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.torleria.forest.R
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.bean.BuyInfoDetailBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.DialogFragmentUtils
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.helper.glide.GlideHelper
import com.torleria.forest.mvp.contract.AbortAskBuyContract
import com.torleria.forest.mvp.contract.DelAskBuyContract
import com.torleria.forest.mvp.contract.GetBuyInfoDetailContract
import com.torleria.forest.mvp.presenter.AbortAskBuyPresenter
import com.torleria.forest.mvp.presenter.DelAskBuyPresenter
import com.torleria.forest.mvp.presenter.GetBuyInfoDetailPresenter
import com.torleria.forest.view.dialog.PlatformDialog
import com.torleria.forest.view.dialog.ShareDialogFragment
import com.torleria.forest.view.login.LoginActivity
import com.torleria.forest.view.message.ChatActivity
import com.torleria.forest.widget.TitleView
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo

/**
 * Serves as the view for three presenters: detail fetch, delete and abort. Each presenter is built
 * with this activity and reports back through the matching success callback.
 */
class AskBuyDetailActivity: BaseActivity(),GetBuyInfoDetailContract.View,DelAskBuyContract.View,
    AbortAskBuyContract.View{
    private val mTitleView:TitleView by lazy { findViewById(R.id.askBuyDetail_titleView) }
    private val mOfferStatus:TextView by lazy { findViewById(R.id.askBuyDetail_status) }
    private val mUserAvatar:ImageView by lazy { findViewById(R.id.askBuyDetail_icon) }
    private val mUserName:TextView by lazy { findViewById(R.id.askBuyDetail_name) }
    private val mOfferNumber:TextView by lazy { findViewById(R.id.askBuyDetail_offerNumber) }
    private val mCreateTime:TextView by lazy { findViewById(R.id.askBuyDetail_createTime) }
    private val mProductName:TextView by lazy { findViewById(R.id.askBuyDetail_productName) }
    private val mProductDetail:TextView by lazy { findViewById(R.id.askBuyDetail_productDetail) }
    private val mEndTime:TextView by lazy { findViewById(R.id.askBuyDetail_endTime) }
    private val mAddressName:TextView by lazy { findViewById(R.id.askBuyDetail_address_name) }
    private val mAddressPhone:TextView by lazy { findViewById(R.id.askBuyDetail_address_phone) }
    private val mAddressDetail:TextView by lazy { findViewById(R.id.askBuyDetail_address_detail) }

    private val mBottomGroup:LinearLayout by lazy { findViewById(R.id.askBuyDetail_bottom_group) }
    private val mCallPhone:LinearLayout by lazy { findViewById(R.id.askBuyDetail_callPhone) }
    private val mChatBtn:LinearLayout by lazy { findViewById(R.id.askBuyDetail_chat) }
    private val mOfferBtn:TextView by lazy { findViewById(R.id.askBuyDetail_offerBtn) }
    private val mDelete:LinearLayout by lazy { findViewById(R.id.askBuyDetail_delete) }
    private val mDown:LinearLayout by lazy { findViewById(R.id.askBuyDetail_down) }
    private val mEdit:LinearLayout by lazy { findViewById(R.id.askBuyDetail_edit) }

    /**
     * Holds the last loaded detail and stays null until the first successful fetch. The chat and
     * offer click handlers dereference it with !!, so they depend on the fetch having finished.
     */
    private var mBuyInfo:BuyInfoDetailBean? = null
    /**
     * Identifies the request for every presenter call and every screen this page opens.
     */
    private var offerProductId:String = ""
    /**
     * These values are copied from the loaded bean so the share menu can send them without
     * touching mBuyInfo. Before the first load they are empty strings.
     */
    private var mAskBuyId:String = ""
    private var mTitleContent:String = ""
    private var mDescContent:String = ""
    private var mImageUrl:String = ""
    private var mVideoUrl:String = ""
    /**
     * True when the loaded bean reports at least one offer. It only affects the owner's layout,
     * choosing between the view-offers button and the edit button.
     */
    private var isHaveOffer:Boolean = false
    /**
     * Is checked for emptiness before the phone dialog opens.
     */
    private var mCallPhoneNumber:String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ask_buy_detail)
        // A missing extra makes getStringExtra return null, and Kotlin's toString on null gives
        // the text "null", so this field is never null.
        offerProductId = intent.getStringExtra("offerProductId").toString()
        // The fetch must start before the click handlers are set, but the handlers don't wait for
        // it to finish.
        initData()
        initClick()
    }

    /**
     * Every handler reads the uid when it is clicked, not when it is set up, so logging in or out
     * after the page opens takes effect at once.
     */
    private fun initClick() {
        mTitleView.setOnMenuIconClickListener {
            val bundle = Bundle()
            bundle.putString("type","shareAskBuy")
            bundle.putString("shareId",mAskBuyId)
            bundle.putString("title",mTitleContent)
            bundle.putString("desc",mDescContent)
            bundle.putString("imageUrl",mImageUrl)
            bundle.putString("videoUrl",mVideoUrl)
            // The share dialog gets the cached values as they stand when tapped. Tapping before
            // the detail loads sends empty strings.
            DialogFragmentUtils.showDialog(this,bundle,"ShareDialogFragment",ShareDialogFragment(),false)
        }

        mCallPhone.setOnClickListener {
            if (StringHelper.isEmpty(UserInfoManager.getUid())) {
                showToast("请登录后再操作")
                startActivity(Intent(this,LoginActivity::class.java))
            } else {
                if (StringHelper.isNotEmpty(mCallPhoneNumber)) {
                    val bundle = Bundle().apply {
                        // Type "3" is passed to PlatformDialog together with the phone number.
                        putString("type","3")
                        putString("phone",mCallPhoneNumber)
                    }
                    DialogFragmentUtils.showDialog(this,bundle,"PlatformDialog",PlatformDialog(),false)

                } else {
                    showToast("电话号码为空")
                }
            }
        }

        mChatBtn.setOnClickListener {
            if (StringHelper.isEmpty(UserInfoManager.getUid())) {
                showToast("请登录后再操作")
                startActivity(Intent(this,LoginActivity::class.java))
            } else {
                val intent = Intent(this,ChatActivity::class.java)
                val chatInfo = ChatInfo()
                // A ChatInfo is built from the request owner's member id and nickname and passed
                // to ChatActivity as an extra.
                chatInfo.id = mBuyInfo!!.member_id
                chatInfo.chatName = mBuyInfo!!.nickname
                intent.putExtra("chatInfo",chatInfo)
                startActivity(intent)
            }
        }

        mOfferBtn.setOnClickListener {
            val uid = UserInfoManager.getUid()
            if (StringHelper.isEmpty(uid)) {
                showToast("请先登录后再进行报价")
                startActivity(Intent(this,LoginActivity::class.java))
                // Returning here keeps a logged-out user from reaching the owner check below,
                // which compares against the uid.
                return@setOnClickListener
            }
            // The owner goes to the list of received offers, and anyone else goes to the page for
            // submitting an offer. Both get the same request id.
            if (mBuyInfo!!.member_id == uid) {
                val intent = Intent(this,AskListDetailActivity::class.java)
                intent.putExtra("offerProductId",offerProductId)
                startActivity(intent)
            } else {
                val intent = Intent(this,OfferProductActivity::class.java)
                intent.putExtra("offerProductId",offerProductId)
                startActivity(intent)
            }
        }

        mDelete.setOnClickListener {
            val uid = UserInfoManager.getUid()
            if (StringHelper.isEmpty(uid)) {
                showToast("登录已过期，请重新登录")
                startActivity(Intent(this,LoginActivity::class.java))
            } else {
                // A new presenter is built on each tap. The result comes back in
                // onDelAskBuySuccess.
                DelAskBuyPresenter(this).onDelAskBuy(uid,offerProductId)
            }
        }

        mEdit.setOnClickListener {
            if (StringHelper.isEmpty(UserInfoManager.getUid())) {
                showToast("登录已过期，请重新登录")
                startActivity(Intent(this,LoginActivity::class.java))
            } else {
                val intent = Intent(this,CreateAskBuyActivity::class.java)
                intent.putExtra("offerProductId",offerProductId)
                startActivity(intent)
            }
        }

        mDown.setOnClickListener {
            // The presenter is created before the login check, so it is also built when the user
            // is redirected to log in.
            val abortAskBuyPresenter = AbortAskBuyPresenter(this)
            val uid = UserInfoManager.getUid()
            if (StringHelper.isEmpty(uid)) {
                showToast("登录已过期，请重新登录")
                startActivity(Intent(this,LoginActivity::class.java))
            } else {
                // Calls abort with the flag "1". The result comes back in onAbortAskBuySuccess.
                abortAskBuyPresenter.onAbortAskBuy(uid,offerProductId,"1")
            }
        }
    }

    /**
     * Is called from onCreate and again from eventMessageOk, and each call builds a fresh
     * presenter. A null bean on success leaves the current screen unchanged.
     */
    private fun initData() {
        val getBuyInfoDetailPresenter = GetBuyInfoDetailPresenter(this)
        getBuyInfoDetailPresenter.onGetBuyInfoDetail(offerProductId)
    }

    override fun onGetBuyInfoDetailSuccess(bean: BuyInfoDetailBean?) {
        if (bean != null) {
            mBuyInfo = bean
            mAskBuyId = bean.id.toString()
            mTitleContent = bean.title.toString()
            mDescContent = bean.expired.toString()
            mImageUrl = bean.icon.toString()
            mVideoUrl = bean.icon.toString()
            GlideHelper.loadCircleImage(this,bean.icon,mUserAvatar)
            mUserName.text = bean.nickname.toString()
            mCreateTime.text = bean.create_date.toString()
            mCallPhoneNumber = bean.phone.toString()

            mEndTime.text = bean.end_date.toString()
            // For example, number = 3 sets the flag to true and the counter to show 3. number = 0
            // sets it to false, so the owner sees the edit button instead.
            isHaveOffer = bean.number > 0
            mOfferNumber.text = "已有" + bean.number + "人报价"
            // Only the owner sees the offer counter. INVISIBLE is used here, not GONE, so the
            // counter keeps its space in the layout.
            if (bean.member_id == UserInfoManager.getUid()) {
                mOfferNumber.visibility = View.VISIBLE
            } else {
                mOfferNumber.visibility = View.INVISIBLE
            }

            mProductName.text = bean.title.toString()
            mProductDetail.text = bean.remarks.toString()

            mAddressName.text = bean.address_name.toString()
            mAddressPhone.text = bean.address_phone.toString()
            mAddressDetail.text = bean.address_provinceCityTown.toString()

            val uid = UserInfoManager.getUid()
            // A logged-out viewer gets the full contact and offer set whatever the expired code
            // is. The status label and edit button are not set in this branch.
            if (StringHelper.isEmpty(uid)) {
                mBottomGroup.visibility = View.VISIBLE
                mChatBtn.visibility = View.VISIBLE
                mCallPhone.visibility = View.VISIBLE
                mDelete.visibility = View.GONE
                mDown.visibility = View.GONE
                mOfferBtn.text = "立即报价"
                mOfferBtn.visibility = View.VISIBLE
            } else {
                // The owner never sees chat or call. Only the expired code and the offer count
                // decide the rest.
                if (bean.member_id == uid) {
                    mBottomGroup.visibility = View.VISIBLE
                    mChatBtn.visibility = View.GONE
                    mCallPhone.visibility = View.GONE

                    // Delete is always shown to the owner. "0" and "1" differ only in the label
                    // and color. Any other code, including null, counts as taken down and hides
                    // the take-down button.
                    when (bean.expired) {
                        "0" -> {
                            mOfferStatus.text = "报价进行中..."
                            mOfferStatus.setBackgroundResource(R.drawable.round_corner_green_shape)
                            mDelete.visibility = View.VISIBLE
                            mDown.visibility = View.VISIBLE
                        }
                        "1" -> {
                            mOfferStatus.text = "报价已停止"
                            mOfferStatus.setBackgroundResource(R.drawable.round_corner_red_shape)
                            mDelete.visibility = View.VISIBLE
                            mDown.visibility = View.VISIBLE
                        }
                        else -> {
                            mOfferStatus.text = "已下架"
                            mOfferStatus.setBackgroundResource(R.drawable.round_corner_red_shape)
                            mDelete.visibility = View.VISIBLE
                            mDown.visibility = View.GONE
                        }
                    }

                    // The owner can edit only while there are no offers. Once an offer exists, the
                    // edit button is replaced by the button that views offers.
                    if (isHaveOffer) {
                        mOfferBtn.text = "查看报价信息"
                        mOfferBtn.visibility = View.VISIBLE
                        mEdit.visibility = View.GONE
                    } else {
                        mOfferBtn.visibility = View.GONE
                        mEdit.visibility = View.VISIBLE
                    }

                } else {
                    // Another logged-in user can never delete, take down or edit. The bottom bar
                    // is shown only while the expired code is "0" and is hidden for every other
                    // code.
                    mDelete.visibility = View.GONE
                    mDown.visibility = View.GONE
                    mEdit.visibility = View.GONE
                    if ("0" == bean.expired) {
                        mBottomGroup.visibility = View.VISIBLE
                        mOfferStatus.text = "报价进行中..."
                        mOfferStatus.setBackgroundResource(R.drawable.round_corner_green_shape)
                        mChatBtn.visibility = View.VISIBLE
                        mCallPhone.visibility = View.VISIBLE
                        // This branch sets only the text of the offer button, so it relies on the
                        // button's visibility from the layout or an earlier load.
                        mOfferBtn.text = "立即报价"
                    } else {
                        mOfferStatus.text = "报价已停止"
                        mOfferStatus.setBackgroundResource(R.drawable.round_corner_red_shape)
                        mBottomGroup.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * The server note is always shown as a toast. Only the result "0" posts the deletion event and
     * closes the page. Any other result leaves the page open.
     */
    override fun onDelAskBuySuccess(bean: BaseBean?) {
        if (bean != null) {
            val resultNote = bean.resultNote
            showToast(resultNote)
            if (bean.result == "0") {
                EventBusHelper.getInstance().postOk("delete_offer_askbuy_success")
                finish()
            }

        }
    }

    /**
     * Works the same way as the delete callback but posts the abort event, so listeners can tell
     * the two apart.
     */
    override fun onAbortAskBuySuccess(bean: BaseBean?) {
        if (bean != null) {
            val resultNote = bean.resultNote
            showToast(resultNote)
            if (bean.result == "0") {
                EventBusHelper.getInstance().postOk("abort_offer_askbuy_success")
                finish()
            }
        }
    }

    override fun onStartLoading() {
    }

    override fun onEndLoading() {
    }

    override fun onLoadError(msg: String?) {
    }

    /**
     * A successful offer or a login triggers a full reload. After a login the reload also rebuilds
     * the bottom bar for the now-known uid. Other event types are ignored.
     */
    override fun eventMessageOk(message: EventMessage) {
        when(message.eventType) {
            "offer_product_success" -> {
                initData()
            }
            "app_login_success" -> {
                initData()
            }
        }
    }
}
