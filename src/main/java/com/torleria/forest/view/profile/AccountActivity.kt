/*
 * Shows the signed-in user's balance and lets them pull to refresh it, open the withdraw screen,
 * or view withdraw records from the title menu. initData asks MineBillPresenter for the bill list,
 * and the presenter answers through the MineBillContract.View callbacks: onGetBillListSuccess
 * writes the balance and onEndLoading stops the refresh spinner. The same load runs on create, on
 * pull-to-refresh and when a withdraw_hint event arrives.
 */
package com.torleria.forest.view.profile

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torleria.forest.R
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.UserBillBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.mvp.contract.MineBillContract
import com.torleria.forest.mvp.presenter.MineBillPresenter
import com.torleria.forest.widget.TitleView

class AccountActivity : BaseActivity(), MineBillContract.View {
    private lateinit var mAccountSrl: SmartRefreshLayout
    private lateinit var mMoney: TextView
    private lateinit var mTitleView: TitleView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account)
        initView()
        initData()
        initClick()
    }

    private fun initClick() {
        mAccountSrl.setOnRefreshListener { initData() }
        mTitleView.setOnMenuClickListener {
            startActivity(Intent(this, WithdrawRecordActivity::class.java))
        }
    }

    /**
     * With no uid the load stops after a toast, so no presenter is created, the balance label
     * keeps its current text and nothing here ends a pending refresh.
     */
    private fun initData() {
        val uid = UserInfoManager.getUid()
        if (StringHelper.isEmpty(uid)) {
            showToast("请先登录后查看您的账户余额")
            return
        }
        val presenter = MineBillPresenter(this)
        presenter.onGetBillList(uid, 1)
    }

    private fun initView() {
        mAccountSrl = findViewById(R.id.accountSrl)
        mMoney = findViewById(R.id.account_money)
        mTitleView = findViewById(R.id.account_titleView)
        findViewById<TextView>(R.id.account_withdraw_btn).setOnClickListener {
            val intent = Intent(this, WithdrawActivity::class.java)
            // The withdraw screen receives the shown balance without the ￥ sign, so a label of
            // ￥12.50 is passed as 12.50.
            intent.putExtra("money", mMoney.text.toString().replace("￥", ""))
            startActivity(intent)
        }
    }

    override fun onGetBillListSuccess(bean: UserBillBean?) {
        if (bean != null) {
            mMoney.text = "￥${bean.balance}"
        }
    }

    override fun eventMessageOk(messageEvent: EventMessage) {
        if (messageEvent.eventType == "withdraw_hint") {
            initData()
        }
    }

    override fun onStartLoading() {

    }

    /**
     * Ends whichever of load-more and refresh is active, so this one callback serves every trigger
     * of initData.
     */
    override fun onEndLoading() {
        if (mAccountSrl.isLoading) {
            mAccountSrl.finishLoadMore()
        }
        if (mAccountSrl.isRefreshing) {
            mAccountSrl.finishRefresh()
        }
    }

    override fun onLoadError(msg: String?) {

    }
}
