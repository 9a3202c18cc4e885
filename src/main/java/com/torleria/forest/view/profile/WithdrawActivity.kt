/*
 * Shows the balance passed in through the "money" extra and lets the user type an amount or fill
 * in the whole balance. Pressing the button checks login, an empty field and the balance, then
 * opens WithdrawFragment as a dialog with the typed amount. A "withdraw_hint" event closes the
 * screen.
 */
package com.torleria.forest.view.profile

import android.os.Bundle
import android.widget.TextView
import com.torleria.forest.R
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.DialogFragmentHelper
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.helper.wechat.WeChatLoginHelper
import com.torleria.forest.widget.PriceEditText
import com.torleria.forest.widget.TitleView

/**
 * 提现
 */
class WithdrawActivity : BaseActivity() {
    private val mTitleView: TitleView by lazy { findViewById<TitleView>(R.id.withdraw_titleView) }
    private val mWithdrawEt: PriceEditText by lazy { findViewById<PriceEditText>(R.id.withdrawEt) }
    private val mAccountMoney: TextView by lazy { findViewById<TextView>(R.id.withdrawMoney) }
    private val mWithdrawAll: TextView by lazy { findViewById<TextView>(R.id.withdraw_all) }
    private val mWithdrawBtn: TextView by lazy { findViewById<TextView>(R.id.withdraw_btn) }

    /**
     * Balance text from the launching intent; it is both displayed and used as the upper limit for
     * the typed amount.
     */
    private var allMoney = "0"
    private var openId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw)
        // Falls back to "0" when StringHelper.isNotEmpty rejects the extra's text.
        allMoney = if (StringHelper.isNotEmpty(intent.getStringExtra("money").toString())) {
            intent.getStringExtra("money").toString()
        } else {
            "0"
        }
        initView()
        initClick()
    }

    private fun initClick() {
        mTitleView.setOnMenuClickListener {
            //微信登录
            WeChatLoginHelper.login(this)
        }

        mWithdrawBtn.setOnClickListener {
            if (StringHelper.isEmpty(UserInfoManager.getUid())) {
                showToast("请先登录后提现|")
                return@setOnClickListener
            }
            val value = mWithdrawEt.text.toString()
            if (StringHelper.isEmpty(value)) {
                showToast("提现金额不能为空")
                return@setOnClickListener
            }
            // The limit is checked only when both strings pass isNumber. With allMoney "30",
            // typing "50" shows the insufficient-balance toast, while "30" passes because only a
            // strictly greater amount is refused.
            if (StringHelper.isNumber(value) && StringHelper.isNumber(allMoney)) {
                if (value.toDouble() > allMoney.toDouble()) {
                    showToast("提现余额不足")
                    return@setOnClickListener
                }
            }

            val args = Bundle()
            // The raw typed text, not a parsed number, goes to the dialog under the same "money"
            // key.
            args.putString("money", value)
            DialogFragmentHelper.showDialog(
                this,
                args,
                WithdrawFragment(),
                "WithdrawFragment",
                false
            )
        }

        mWithdrawAll.setOnClickListener {
            // Copies the full balance text into the field, so the next button press asks for the
            // whole balance.
            mWithdrawEt.setText(allMoney)
        }
    }

    private fun initView() {
        mAccountMoney.text = allMoney
    }

    override fun eventMessageOk(message: EventMessage) {
        // Only this event type finishes the activity; any other event is ignored here.
        if (message.eventType == "withdraw_hint") {
            finish()
        }
    }

}
