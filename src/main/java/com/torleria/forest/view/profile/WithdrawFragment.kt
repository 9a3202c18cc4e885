/*
 * A dialog that shows the fee and net amount for the amount passed in its "money" argument, then
 * submits a withdrawal to WeChat. initView requests the rate and balance, and onRateAndRestSuccess
 * fills the labels and records whether the account is bound to WeChat. If it is bound, submit
 * saves the bill directly. Otherwise, submit starts WeChat login, and two event-bus messages
 * follow in order: the login code, which triggers the openId lookup, then the openId, which saves
 * the bill. The fragment is registered on the bus from onCreateView until onDestroy so that it
 * receives these messages.
 */
package com.torleria.forest.view.profile

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.torleria.forest.R
import com.torleria.forest.base.BaseDialogFragment
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.bean.RateAndRestBean
import com.torleria.forest.bean.WechatUserInfo
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.helper.wechat.WeChatLoginHelper
import com.torleria.forest.mvp.contract.RateAndRestContract
import com.torleria.forest.mvp.contract.SaveBillContract
import com.torleria.forest.mvp.presenter.RateAndRestPresenter
import com.torleria.forest.mvp.presenter.SaveBillPresenter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 提现界面
 * */
class WithdrawFragment : BaseDialogFragment(), RateAndRestContract.View, SaveBillContract.View {

    private var mFeeMoney: TextView? = null
    private var mFee: TextView? = null
    private var mMoney: TextView? = null
    private var mSubmit: TextView? = null
    private var mClose: ImageView? = null

    private var mHint: TextView? = null


    private var money = ""
    private var openId = ""

    /**
     * Stays false until a successful rate response reports bindwx "1", so tapping submit before
     * then starts WeChat login.
     */
    private var isBindWx = false


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        EventBusHelper.getInstance().register(this)

        // Throws if the fragment is not shown as a dialog. A transparent window background leaves
        // only the inflated layout visible.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view: View = inflater.inflate(R.layout.fragment_withdraw, container, false)
        initView(view)
        return view
    }

    private fun initView(view: View) {
        mFeeMoney = view.findViewById(R.id.withdrawDialog_fee_money)

        mFee = view.findViewById(R.id.withdrawDialog_fee)
        mMoney = view.findViewById(R.id.withdrawDialog_money)
        mSubmit = view.findViewById(R.id.withdrawDialog_submit)
        mClose = view.findViewById(R.id.withdrawDialog_close)

        mHint = view.findViewById(R.id.withdrawDialog_hint)

        val bundle = requireArguments()
        // toString on a missing argument yields the text "null" rather than throwing, and that
        // text is what gets sent to both presenters.
        money = bundle.getString("money").toString()

        RateAndRestPresenter(this).onRateAndRest(UserInfoManager.getUid(), money)

        // When bound, the bill is saved with whatever openId holds at that moment, which is only
        // set by the openId event.
        mSubmit?.setOnClickListener {
            if (isBindWx) {
                SaveBillPresenter(this).onSaveBill(
                    UserInfoManager.getUid(),
                    openId,
                    money,
                    "android",
                    ""
                )
            } else {
                WeChatLoginHelper.login(requireActivity())
            }
        }

        mClose?.setOnClickListener {
            dismiss()
        }


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainEventThread(message: EventMessage) {
        // Only action code 273 is handled. Within it, the first event type feeds the login code
        // into getOpenId, tagging the reply with the second event type so this same method
        // receives it.
        if (message.eventAction == 273) {
            if (message.eventType == "wechat_login_code") {
                //微信登录返回的code
                WeChatLoginHelper.getOpenId(
                    requireActivity(),
                    message.eventStringMsg,
                    "wechat_withdraw_openid"
                )
            } else if (message.eventType == "wechat_withdraw_openid") {
                //获取到了openId
                val wechatUserInfo = message.eventBundle.getSerializable("wechatUserInfo")
                        as WechatUserInfo
                openId = wechatUserInfo.openid

                // An empty openId from the lookup stops here without saving the bill or showing
                // anything.
                if (StringHelper.isNotEmpty(openId)) {
                    SaveBillPresenter(this).onSaveBill(
                        UserInfoManager.getUid(),
                        openId,
                        money,
                        "android",
                        ""
                    )
                }

            }
        }
    }

    override fun onSaveBillSuccess(bean: BaseBean?) {
        bean?.let {
            // The result "0" confirms submission, notifies listeners through "withdraw_hint" and
            // closes the dialog. The result "100" shows the server note or an upgrade prompt and
            // posts an update request. Any other result only shows a non-empty note.
            when (it.result) {
                "0" -> {
                    showToast("提交成功，请等待审核")
                    EventBusHelper.getInstance().postOk("withdraw_hint")
                    dismiss()
                }
                "100" -> {
                    if (StringHelper.isNotEmpty(bean.resultNote)) {
                        showToast(bean.resultNote)
                    } else {
                        showToast("请升级软件后在提现")
                    }
                    EventBusHelper.getInstance().postOk("update_app_to_new_version")
                }
                else -> {
                    if (StringHelper.isNotEmpty(bean.resultNote)) {
                        showToast(bean.resultNote)
                    }
                }
            }
        } ?: showToast("网络异常，请稍后重试")
    }

    override fun onRateAndRestSuccess(bean: RateAndRestBean?) {
        bean?.let {
            // Any result other than "0" leaves the labels and isBindWx unchanged.
            if (it.result == "0") {
                // For example, a rateMoney of "2.00" displays as "￥2.00".
                mFeeMoney?.text = "￥${bean.rateMoney}"
                mMoney?.text = bean.restMoney
                mFee?.text = bean.rate
                isBindWx = bean.bindwx == "1"
                mHint?.text = "提现到微信需要扣除${bean.rate}的服务费\n此费用由微信扣除"
            }
        }
    }

    override fun onEndLoading() {

    }

    override fun onStartLoading() {

    }

    override fun onLoadError(msg: String?) {

    }

    /**
     * Unregistering matches the registration in onCreateView so that the bus stops delivering to a
     * destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.getInstance().unregister(this)
    }
}
