/*
 * Shows a searchable, paged list of ask-buy requests and lets the user open one or create a new
 * one. Refresh, load-more and the title menu each set nowPage and then call initData, which sends
 * the current search text and page to a new AskBuyPresenter. The presenter reports back through
 * onAskBuySuccess, onLoadError and onEndLoading. nowPage is the shared state: it is changed before
 * each request, rolled back on error and capped at the server's totalPage. Event messages from
 * other screens trigger a refresh so the list is reloaded from page one.
 */
package com.torleria.forest.view.home

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torleria.forest.R
import com.torleria.forest.adapter.AskBuyAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.AskBuyListBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.mvp.contract.AskBuyContract
import com.torleria.forest.mvp.presenter.AskBuyPresenter
import com.torleria.forest.view.login.LoginActivity
import com.torleria.forest.widget.TitleView

class AskBuyActivity : BaseActivity(), AskBuyContract.View {

    private val mTitleView: TitleView by lazy {
        findViewById<TitleView>(
            R.id.askBuy_titleView
        )
    }
    private val mEt: EditText by lazy {
        findViewById<EditText>(
            R.id.askBuy_et
        )
    }
    private val mClear: ImageView by lazy {
        findViewById<ImageView>(
            R.id.askBuy_clear
        )
    }
    private val mSrl: SmartRefreshLayout by lazy {
        findViewById<SmartRefreshLayout>(
            R.id.askBuy_srl
        )
    }
    private val mRv: RecyclerView by lazy {
        findViewById<RecyclerView>(
            R.id.askBuy_rv
        )
    }
    private val mCreateAskBuy: TextView by lazy {
        findViewById<TextView>(
            R.id.askBuy_createAskBuy
        )
    }
    /**
     * Stays null until the first successful page-one response, and is replaced by a new adapter on
     * every later page-one response.
     */
    private var mAdapter: AskBuyAdapter? = null

    /**
     * Holds the page being requested, so it is set before initData runs rather than after the
     * response arrives.
     */
    private var nowPage = 1
    /**
     * Filled only on page-one responses; later pages are passed straight to the adapter.
     */
    private var mList: MutableList<AskBuyListBean.DataListBean> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ask_buy)

        initView()
        initData()
        initClick()

    }

    private fun initClick() {
        mSrl.setOnRefreshListener {
            nowPage = 1
            // Clears the no-more-data flag so that load-more works again after the list reached
            // its last page.
            mSrl.resetNoMoreData()
            initData()
        }
        mSrl.setOnLoadMoreListener {
            // Incremented before the request; if the request fails, onLoadError takes it back.
            nowPage++
            initData()
        }
        mEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Reads the field rather than s; the clear icon stays in the layout (INVISIBLE) so
                // the row does not shift when it hides.
                if (StringHelper.isEmpty(mEt.text.toString())) {
                    mClear.visibility = View.INVISIBLE
                } else {
                    mClear.visibility = View.VISIBLE
                }
            }
        })
        // The title menu acts as the search button: it reloads with the current text from page
        // one and clears the no-more-data flag.
        mTitleView.setOnMenuClickListener {
            nowPage = 1
            mSrl.resetNoMoreData()
            initData()
        }
        mCreateAskBuy.setOnClickListener {
            // An empty uid counts as logged out, and the user is sent to login instead.
            if (StringHelper.isEmpty(UserInfoManager.getUid())) {
                showToast("请登录后再操作")
                startActivity(Intent(this@AskBuyActivity, LoginActivity::class.java))
            } else {
                startActivity(Intent(this@AskBuyActivity, CreateAskBuyActivity::class.java))
            }
        }
    }

    private fun initData() {
        // A new presenter is made per request, and the current text is always the keyword, so
        // refresh and load-more also filter by whatever has been typed, even if it was not
        // submitted.
        AskBuyPresenter(this).onAskBuy(mEt.text.toString(), nowPage)
    }

    override fun onAskBuySuccess(buyListBean: AskBuyListBean?) {
        if (buyListBean != null) {
            // Only result "0" updates the list; a null bean or any other result leaves the list
            // and nowPage unchanged.
            if (buyListBean.result == "0") {
                // A null dataList returns early, which also skips the no-more-data check and
                // listener setup below.
                val dataList = buyListBean.dataList ?: return
                // Appends only past page one with an existing, non-empty list; otherwise the
                // response is treated as page one. For example, if page 2 was requested while
                // mList is empty, the list is rebuilt and nowPage is reset to 1.
                if (nowPage > 1 && mAdapter != null && mList.size != 0) {
                    mAdapter!!.setNotifyAll(dataList)
                } else {
                    mList.clear()
                    mList.addAll(dataList)
                    nowPage = 1
                    mAdapter = AskBuyAdapter(this, mList)
                    mRv.layoutManager = LinearLayoutManager(this)
                    mRv.adapter = mAdapter
                }
                // For example, with totalPage 3 and nowPage 3, load-more is disabled. With
                // totalPage 0, nowPage becomes 0 until the next refresh sets it to 1.
                if (nowPage >= buyListBean.totalPage) {
                    nowPage = buyListBean.totalPage
                    mSrl.setNoMoreData(true)
                }
                // The listener is set again after every success, because page-one responses create
                // a new adapter.
                mAdapter!!.setOnItemClickListener(object : AskBuyAdapter.OnItemClickListener {
                    override fun onDetailClick(id: String, position: Int) {
                        val intent = Intent(
                            this@AskBuyActivity,
                            AskBuyDetailActivity::class.java
                        )
                        intent.putExtra("offerProductId", id)
                        startActivity(intent)
                    }

                    // Unlike onDetailClick, this requires a login, but both open the same detail
                    // screen with the id.
                    override fun onOfferByIdClick(id: String, position: Int) {
                        if (StringHelper.isEmpty(UserInfoManager.getUid())) {
                            showToast("请登录后再操作")
                            startActivity(Intent(this@AskBuyActivity, LoginActivity::class.java))
                        } else {
                            val intent = Intent(
                                this@AskBuyActivity,
                                AskBuyDetailActivity::class.java
                            )
                            intent.putExtra("offerProductId", id)
                            startActivity(intent)
                        }
                    }
                }
                )
            }
        }
    }

    override fun onLoadError(msg: String?) {
        // For example, a failed page 3 returns nowPage to 2, so the next load-more asks for page 3
        // again; page 1 is never lowered.
        if (nowPage > 1) {
            nowPage--
        }
    }

    override fun onEndLoading() {
        // Stops whichever indicator is running, since one callback serves both refresh and
        // load-more.
        if (mSrl.isRefreshing) {
            mSrl.finishRefresh()
        }
        if (mSrl.isLoading) {
            mSrl.finishLoadMore()
        }
    }

    override fun onStartLoading() {

    }

    override fun eventMessageOk(message: EventMessage) {
        when (message.eventType) {
            "edit_offer_askbuy_success" -> {
                // autoRefresh shows the header and runs the refresh listener from initClick,
                // reloading from page one.
                mSrl.autoRefresh()
            }
            "delete_offer_askbuy_success" -> {
                mSrl.autoRefresh()
            }
            "offer_product_success" -> {
                mSrl.autoRefresh()
            }
            "abort_offer_askbuy_success" -> {
                mSrl.autoRefresh()
            }
        }
    }

    /**
     * Views are bound lazily by the fields above, so there is nothing to set up here.
     */
    private fun initView() {

    }
}
