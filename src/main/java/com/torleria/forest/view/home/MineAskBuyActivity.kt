/*
 * Shows the signed-in user's ask-buy posts in three tabs, each with its own page counter, backing
 * list, adapter, pull-to-refresh layout, empty-state view and RecyclerView. Refresh, load-more and
 * first selection of a tab all go through initTab1Data/initTab2Data/initTab3Data, which ask
 * GetMineAskbuyPresenter for type "1", "2" or "3" at that tab's current page. Results come back
 * through three success callbacks that merge rows into lists 1, 3 and 2, set the no-more-data flag
 * and rewrite all three tab titles. Edit, abort and delete clicks on rows start other screens or
 * presenters, and their success replies or event messages reset pages and reload tabs.
 * onEndLoading and onLoadError act on whichever layout is busy and take no tab argument.
 */
package com.torleria.forest.view.home

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.orhanobut.logger.Logger
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torleria.forest.R
import com.torleria.forest.adapter.MineAskBuyAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.bean.MineAskBuyInfo
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.mvp.contract.AbortAskBuyContract
import com.torleria.forest.mvp.contract.DelAskBuyContract
import com.torleria.forest.mvp.contract.GetMineAskBuyContract
import com.torleria.forest.mvp.presenter.AbortAskBuyPresenter
import com.torleria.forest.mvp.presenter.DelAskBuyPresenter
import com.torleria.forest.mvp.presenter.GetMineAskbuyPresenter
import com.torleria.forest.view.login.LoginActivity

class MineAskBuyActivity : BaseActivity(), GetMineAskBuyContract.View,
    DelAskBuyContract.View, AbortAskBuyContract.View {

    /**
     * 1-based page requested next or last for each tab. Refresh sets it back to 1, load-more
     * raises it before the request, and onLoadError lowers it again for a failed load-more, never
     * below 1.
     */
    private var page1 = 1
    private var page2 = 1
    private var page3 = 1

    /**
     * Each adapter stays null until its tab gets a response with a non-null dataList. After that
     * it is rebuilt whenever a page-1 response arrives.
     */
    private var mAdapter1: MineAskBuyAdapter? = null
    private var mAdapter2: MineAskBuyAdapter? = null
    private var mAdapter3: MineAskBuyAdapter? = null

    /**
     * Backing lists handed to the adapters. They are cleared in place on page-1 responses, and an
     * empty list is how tab selection decides that a tab still needs its first load.
     */
    private val mList1 = ArrayList<MineAskBuyInfo.DataListBean>()
    private val mList2 = ArrayList<MineAskBuyInfo.DataListBean>()
    private val mList3 = ArrayList<MineAskBuyInfo.DataListBean>()

    /**
     * Lazy lookups that resolve on first use, so nothing may touch them before setContentView in
     * onCreate.
     */
    private val mTabLayout: TabLayout by lazy { this.findViewById<TabLayout>(R.id.mineAskBuy_tabLayout) }
    private val m1Srl: SmartRefreshLayout by lazy { this.findViewById<SmartRefreshLayout>(R.id.mineAskBuy1_srl) }
    private val m1Empty: TextView by lazy { this.findViewById<TextView>(R.id.mineAskBuy1_empty) }
    private val m1Rv: RecyclerView by lazy { this.findViewById<RecyclerView>(R.id.mineAskBuy1_rv) }
    private val m2Create: TextView by lazy { this.findViewById<TextView>(R.id.mineAskBuy_create) }
    private val m2Rv: RecyclerView by lazy { this.findViewById<RecyclerView>(R.id.mineAskBuy2_rv) }
    private val m2Srl: SmartRefreshLayout by lazy { this.findViewById<SmartRefreshLayout>(R.id.mineAskBuy2_srl) }
    private val m2Empty: TextView by lazy { this.findViewById<TextView>(R.id.mineAskBuy2_empty) }
    private val m3Rv: RecyclerView by lazy { this.findViewById<RecyclerView>(R.id.mineAskBuy3_rv) }
    private val m3Srl: SmartRefreshLayout by lazy { this.findViewById<SmartRefreshLayout>(R.id.mineAskBuy3_srl) }
    private val m3Empty: TextView by lazy { this.findViewById<TextView>(R.id.mineAskBuy3_empty) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_ask_buy)

        // Tabs are added before initClick registers the selection listener, so no load fires when
        // the first tab becomes selected. Tab 1 is loaded directly on the next line instead, and
        // tabs 2 and 3 wait until they are first selected.
        initTabLayout()
        initTab1Data()
        initClick()
    }

    /**
     * Loads nothing when there is no uid, and then closes the refresh spinner itself.
     */
    private fun initTab1Data() {
        val uid = UserInfoManager.getUid()
        if (!StringHelper.isEmpty(uid)) {
            GetMineAskbuyPresenter(this).onGetMineAskbuy(uid!!, "1", page1)
        } else onEndLoading()
    }

    /**
     * Same flow as initTab1Data, for type "2" and page2, whose results fill list 2.
     */
    private fun initTab2Data() {
        val uid = UserInfoManager.getUid()
        if (!StringHelper.isEmpty(uid))
            GetMineAskbuyPresenter(this).onGetMineAskbuy(uid!!, "2", page2)
        else onEndLoading()

    }

    /**
     * Same flow as initTab1Data, for type "3" and page3, whose results fill list 3.
     */
    private fun initTab3Data() {
        val uid = UserInfoManager.getUid()
        if (!StringHelper.isEmpty(uid)) {
            GetMineAskbuyPresenter(this).onGetMineAskbuy(uid!!, "3", page3)
        } else onEndLoading()
    }

    private fun initClick() {
        m2Create.setOnClickListener {
            startActivity(Intent(this, CreateAskBuyActivity::class.java))
        }
        // A pull-down goes back to page 1 and clears the no-more-data flag set by an earlier last
        // page, so load-more works again after the reload.
        m1Srl.setOnRefreshListener {
            page1 = 1
            m1Srl.resetNoMoreData()
            initTab1Data()
        }
        m2Srl.setOnRefreshListener {
            page2 = 1
            m2Srl.resetNoMoreData()
            initTab2Data()
        }
        m3Srl.setOnRefreshListener {
            page3 = 1
            m3Srl.resetNoMoreData()
            initTab3Data()
        }
        // The page is raised before the request is sent. If the request fails, onLoadError lowers
        // it again so the same page is asked for next time.
        m1Srl.setOnLoadMoreListener {
            page1++
            initTab1Data()
        }
        m2Srl.setOnLoadMoreListener {
            page2++
            initTab2Data()
        }
        m3Srl.setOnLoadMoreListener {
            page3++
            initTab3Data()
        }

        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            // Position 0 shows layout 1, position 1 shows layout 2 and position 2 shows layout 3.
            // A tab is fetched only while its list is empty, so going back to a tab keeps its rows
            // and page, and a tab whose last load returned no rows is fetched again.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    when (it.position) {
                        0 -> {
                            m1Srl.visibility = View.VISIBLE
                            m2Srl.visibility = View.GONE
                            m3Srl.visibility = View.GONE
                            if (mList1.size == 0)
                                initTab1Data()
                        }
                        1 -> {
                            m1Srl.visibility = View.GONE
                            m2Srl.visibility = View.VISIBLE
                            m3Srl.visibility = View.GONE
                            if (mList2.size == 0) {
                                initTab2Data()
                            }
                        }
                        2 -> {
                            m1Srl.visibility = View.GONE
                            m2Srl.visibility = View.GONE
                            m3Srl.visibility = View.VISIBLE
                            if (mList3.size == 0)
                                initTab3Data()
                        }
                    }
                }
            }

        })
    }

    /**
     * Titles start with a count of 0 in parentheses. Every success callback replaces the counts
     * with baojia_number, end_number and abort_number from its response.
     */
    private fun initTabLayout() {
        mTabLayout.addTab(mTabLayout.newTab().setText("求购中(0)"))
        mTabLayout.addTab(mTabLayout.newTab().setText("已过期(0)"))
        mTabLayout.addTab(mTabLayout.newTab().setText("已下架(0)"))
    }

    /**
     * Merges a response into list 1. A null bean or a null dataList returns at once, leaving the
     * list, the titles and the empty view as they were.
     */
    override fun onGetMineAskBuySuccess(bean: MineAskBuyInfo?) {
        bean?.let {
            if (bean.dataList == null) return

            // A page-1 reply empties the list, so the branch below always builds a new adapter for
            // it. For example, after a refresh, ten rows arrive and a new adapter is built. The
            // page-2 reply then finds ten rows and an existing adapter, so it goes through
            // setNotify.
            if (page1 == 1)
                mList1.clear()

            if (mList1.size != 0 && mAdapter1 != null) {
                mAdapter1!!.setNotify(bean.dataList)
            } else {
                mList1.addAll(bean.dataList)
                mAdapter1 = MineAskBuyAdapter(this, mList1)
                m1Rv.layoutManager = LinearLayoutManager(this)
                m1Rv.adapter = mAdapter1
            }

            // For example, with totalPage 3 the flag is set when page 3 arrives. With totalPage 0
            // it is set already on page 1, since 1 >= 0.
            if (page1 >= bean.totalPage)
                m1Srl.setNoMoreData(true)

            // mAdapter1 is non-null here because both branches above leave it set. The listener is
            // attached again on every response because the adapter may have just been replaced.
            mAdapter1!!.setOnItemClickListener(object : MineAskBuyAdapter.OnItemClickListener {
                override fun onEditClick(bean: MineAskBuyInfo.DataListBean) {
                    // Each row action reads the uid again at click time. If it is empty, a toast
                    // is shown and LoginActivity is opened instead of editing.
                    val uid = UserInfoManager.getUid()
                    if (!StringHelper.isEmpty(uid)) {
                        val intent =
                            Intent(this@MineAskBuyActivity, CreateAskBuyActivity::class.java)
                        intent.putExtra("offerProductId", bean.id)
                        startActivity(intent)
                    } else {
                        showToast("登录已过期，请重新登录")
                        startActivity(Intent(this@MineAskBuyActivity, LoginActivity::class.java))
                    }
                }

                override fun onAbortClick(bean: MineAskBuyInfo.DataListBean?) {
                    // The presenter is created before the uid check, but a request is sent only
                    // when a uid exists, passing the row id and "1". The outcome comes back
                    // through onAbortAskBuySuccess.
                    AbortAskBuyPresenter(this@MineAskBuyActivity).apply {
                        val uid = UserInfoManager.getUid()
                        if (!StringHelper.isEmpty(uid)) {
                            onAbortAskBuy(uid!!, bean!!.id, "1")
                        } else {
                            showToast("登录已过期，请重新登录")
                            startActivity(Intent(this@MineAskBuyActivity, LoginActivity::class.java))
                        }
                    }
                }

                override fun onDelClick(bean: MineAskBuyInfo.DataListBean) {
                    val uid = UserInfoManager.getUid()
                    if (!StringHelper.isEmpty(uid)) {
                        // The outcome comes back through onDelAskBuySuccess, which reloads all
                        // three tabs.
                        DelAskBuyPresenter(this@MineAskBuyActivity).onDelAskBuy(uid!!, bean.id)
                    } else {
                        showToast("登录已过期，请重新登录")
                        startActivity(Intent(this@MineAskBuyActivity, LoginActivity::class.java))
                    }

                }

                // The detail screen opens without a uid check. It receives the id under the same
                // "offerProductId" key that edit uses, and position is not used.
                override fun onDetailClick(id: String?, position: Int) {
                    val intent = Intent(this@MineAskBuyActivity, AskBuyDetailActivity::class.java)
                    intent.putExtra("offerProductId", id)
                    startActivity(intent)
                }
            })

            // Every response carries all three counts, so whichever tab loaded last sets every
            // title.
            mTabLayout.getTabAt(0)!!.setText("求购中(${bean.baojia_number})")
            mTabLayout.getTabAt(1)!!.setText("已过期(${bean.end_number})")
            mTabLayout.getTabAt(2)!!.setText("已下架(${bean.abort_number})")

            // The empty view follows the size of list 1 after the merge.
            if (mList1.size == 0)
                m1Empty.visibility = View.VISIBLE
            else m1Empty.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onGetMineAbortAskBuySuccess(bean: MineAskBuyInfo?) {
        // Same merge steps as onGetMineAskBuySuccess, but applied to list 3, adapter 3, page3 and
        // the third layout and empty view.
        bean?.let {
            if (bean.dataList == null) return

            if (page3 == 1)
                mList3.clear()

            if (mList3.size != 0 && mAdapter3 != null) {
                mAdapter3!!.setNotify(bean.dataList)
            } else {
                mList3.addAll(bean.dataList)
                mAdapter3 = MineAskBuyAdapter(this, mList3)
                m3Rv.layoutManager = LinearLayoutManager(this)
                m3Rv.adapter = mAdapter3
            }

            if (page3 >= bean.totalPage)
                m3Srl.setNoMoreData(true)

            mAdapter3!!.setOnItemClickListener(object : MineAskBuyAdapter.OnItemClickListener {
                override fun onEditClick(bean: MineAskBuyInfo.DataListBean) {
                    val uid = UserInfoManager.getUid()
                    if (!StringHelper.isEmpty(uid)) {
                        val intent =
                            Intent(this@MineAskBuyActivity, CreateAskBuyActivity::class.java)
                        intent.putExtra("offerProductId", bean.id)
                        startActivity(intent)
                    } else {
                        showToast("登录已过期，请重新登录")
                        startActivity(Intent(this@MineAskBuyActivity, LoginActivity::class.java))
                    }
                }

                override fun onAbortClick(bean: MineAskBuyInfo.DataListBean?) {
                    AbortAskBuyPresenter(this@MineAskBuyActivity).apply {
                        val uid = UserInfoManager.getUid()
                        if (!StringHelper.isEmpty(uid)) {
                            onAbortAskBuy(uid!!, bean!!.id, "1")
                        } else {
                            showToast("登录已过期，请重新登录")
                            startActivity(Intent(this@MineAskBuyActivity, LoginActivity::class.java))
                        }
                    }
                }

                override fun onDelClick(bean: MineAskBuyInfo.DataListBean) {
                    val uid = UserInfoManager.getUid()
                    if (!StringHelper.isEmpty(uid)) {
                        DelAskBuyPresenter(this@MineAskBuyActivity).onDelAskBuy(uid!!, bean.id)
                    } else {
                        showToast("登录已过期，请重新登录")
                        startActivity(Intent(this@MineAskBuyActivity, LoginActivity::class.java))
                    }

                }

                override fun onDetailClick(id: String?, position: Int) {
                    val intent = Intent(this@MineAskBuyActivity, AskBuyDetailActivity::class.java)
                    intent.putExtra("offerProductId", id)
                    startActivity(intent)
                }
            })

            mTabLayout.getTabAt(0)!!.setText("求购中(${bean.baojia_number})")
            mTabLayout.getTabAt(1)!!.setText("已过期(${bean.end_number})")
            mTabLayout.getTabAt(2)!!.setText("已下架(${bean.abort_number})")

            if (mList3.size == 0)
                m3Empty.visibility = View.VISIBLE
            else m3Empty.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onGetMineEndAskBuySuccess(bean: MineAskBuyInfo?) {
        // Same merge steps as onGetMineAskBuySuccess, but applied to list 2, adapter 2, page2 and
        // the second layout and empty view.
        bean?.let {
            if (bean.dataList == null) return
            // Logged before the page-1 clear, so the size shown is the list as it was before this
            // response.
            Logger.d("page2:$page2 , size:${mList2.size}")
            if (page2 == 1)
                mList2.clear()

            if (mList2.size != 0 && mAdapter2 != null) {
                mAdapter2!!.setNotify(bean.dataList)
            } else {
                mList2.addAll(bean.dataList)
                mAdapter2 = MineAskBuyAdapter(this, mList2)
                m2Rv.layoutManager = LinearLayoutManager(this)
                m2Rv.adapter = mAdapter2
            }

            if (page2 >= bean.totalPage)
                m2Srl.setNoMoreData(true)

            mAdapter2!!.setOnItemClickListener(object : MineAskBuyAdapter.OnItemClickListener {
                override fun onEditClick(bean: MineAskBuyInfo.DataListBean) {
                    val uid = UserInfoManager.getUid()
                    if (!StringHelper.isEmpty(uid)) {
                        val intent =
                            Intent(this@MineAskBuyActivity, CreateAskBuyActivity::class.java)
                        intent.putExtra("offerProductId", bean.id)
                        startActivity(intent)
                    } else {
                        showToast("登录已过期，请重新登录")
                        startActivity(Intent(this@MineAskBuyActivity, LoginActivity::class.java))
                    }
                }

                override fun onAbortClick(bean: MineAskBuyInfo.DataListBean?) {
                    AbortAskBuyPresenter(this@MineAskBuyActivity).apply {
                        val uid = UserInfoManager.getUid()
                        if (!StringHelper.isEmpty(uid)) {
                            onAbortAskBuy(uid!!, bean!!.id, "1")
                        } else {
                            showToast("登录已过期，请重新登录")
                            startActivity(Intent(this@MineAskBuyActivity, LoginActivity::class.java))
                        }
                    }
                }

                override fun onDelClick(bean: MineAskBuyInfo.DataListBean) {
                    val uid = UserInfoManager.getUid()
                    if (!StringHelper.isEmpty(uid)) {
                        DelAskBuyPresenter(this@MineAskBuyActivity).onDelAskBuy(uid!!, bean.id)
                    } else {
                        showToast("登录已过期，请重新登录")
                        startActivity(Intent(this@MineAskBuyActivity, LoginActivity::class.java))
                    }
                }

                override fun onDetailClick(id: String?, position: Int) {
                    val intent = Intent(this@MineAskBuyActivity, AskBuyDetailActivity::class.java)
                    intent.putExtra("offerProductId", id)
                    startActivity(intent)
                }
            })

            mTabLayout.getTabAt(0)!!.setText("求购中(${bean.baojia_number})")
            mTabLayout.getTabAt(1)!!.setText("已过期(${bean.end_number})")
            mTabLayout.getTabAt(2)!!.setText("已下架(${bean.abort_number})")

            if (mList2.size == 0)
                m2Empty.visibility = View.VISIBLE
            else m2Empty.visibility = View.GONE
        }
    }

    /**
     * A result of "0" counts as success. All three tabs reload from page 1 here.
     */
    override fun onDelAskBuySuccess(bean: BaseBean?) {
        // The server's resultNote is shown whatever the result. The three reloads are sent one
        // after another without waiting for each other.
        bean?.let {
            showToast(it.resultNote)
            if (it.result == "0") {
                page1 = 1
                initTab1Data()
                page2 = 1
                initTab2Data()
                page3 = 1
                initTab3Data()
            }
        }
    }

    /**
     * The resultNote toast is shown for any result. On "0" only tabs 1 and 2 go back to page 1 and
     * reload, and list 3 keeps its rows.
     */
    override fun onAbortAskBuySuccess(bean: BaseBean?) {
        bean?.let {
            showToast(it.resultNote)
            if (it.result == "0") {
                page1 = 1
                initTab1Data()
                page2 = 1
                initTab2Data()
            }
        }
    }

    /**
     * Each of the three layouts is checked for both a refresh and a load-more in progress, so one
     * call ends whichever spinner is active without knowing which tab asked.
     */
    override fun onEndLoading() {
        if (m1Srl.isRefreshing) m1Srl.finishRefresh()
        if (m2Srl.isRefreshing) m2Srl.finishRefresh()
        if (m3Srl.isRefreshing) m3Srl.finishRefresh()
        if (m1Srl.isLoading) m1Srl.finishLoadMore()
        if (m2Srl.isLoading) m2Srl.finishLoadMore()
        if (m3Srl.isLoading) m3Srl.finishLoadMore()
    }

    /**
     * Any of the three listed event types sends tabs 1 and 2 back to page 1 and reloads them.
     * Every other event type is ignored.
     */
    override fun eventMessageOk(message: EventMessage) {
        when (message.eventType) {
            "edit_offer_askbuy_success", //编辑成功
            "delete_offer_askbuy_success", //删除成功
            "abort_offer_askbuy_success" //下架成功

            -> {
                page1 = 1
                initTab1Data()
                page2 = 1
                initTab2Data()
            }
        }
    }

    /**
     * Does nothing; no progress indicator is shown when a request starts.
     */
    override fun onStartLoading() {

    }

    /**
     * msg is not shown. The only effect is the page rollback below, and a failed refresh leaves
     * its page at 1.
     */
    override fun onLoadError(msg: String?) {
        // A failed load-more steps its tab's page back; the tab still loading is the one that
        // failed.
        if (m1Srl.isLoading && page1 > 1) page1--
        if (m2Srl.isLoading && page2 > 1) page2--
        if (m3Srl.isLoading && page3 > 1) page3--
    }

}
