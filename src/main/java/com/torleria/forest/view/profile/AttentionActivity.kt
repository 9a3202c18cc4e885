/*
 * Shows a paged list of users for the logged-in user inside a pull-to-refresh layout: the fans
 * list when the activity is launched with type "me", and the followed list otherwise. Refresh
 * resets page to 1, load-more increments it, and both then call initData. initData picks one of
 * two list presenters by mType, and their success callbacks merge each page into mList and the
 * adapter. Tapping follow or unfollow on a row stores that row in currentPosition before the
 * request, so onAttentionUserSuccess can update it. A failed load-more rolls page back, so the
 * same page is requested again.
 */
package com.torleria.forest.view.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torleria.forest.R
import com.torleria.forest.adapter.AttentionAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.AttentionInfo
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.mvp.contract.AttentionUserContract
import com.torleria.forest.mvp.contract.GetAttentionMeListContract
import com.torleria.forest.mvp.contract.GetAttentionUserListContract
import com.torleria.forest.mvp.presenter.AttentionUserPresenter
import com.torleria.forest.mvp.presenter.GetAttentionMeListPresenter
import com.torleria.forest.mvp.presenter.GetAttentionUserListPresenter
import com.torleria.forest.view.nearby.UserHomeActivity
import com.torleria.forest.widget.TitleView

class AttentionActivity : BaseActivity(), GetAttentionMeListContract.View, GetAttentionUserListContract.View,
                          AttentionUserContract.View {
    private val mAttentionTitleView: TitleView by lazy { findViewById(R.id.attention_titleView) }
    private val mAttentionSrl: SmartRefreshLayout by lazy { findViewById(R.id.attention_srl) }
    private val mAttentionRv: RecyclerView by lazy { findViewById(R.id.attention_rv) }
    private val mAttentionEmpty: TextView by lazy { findViewById(R.id.attention_empty) }

    private var mAdapter: AttentionAdapter? = null
    /**
     * Set once in onCreate from the launch extra. Only the exact value "me" selects the fans list,
     * and the same value is also handed to the adapter.
     */
    private var mType = ""
    /**
     * One-based page that initData requests. Between loads it keeps the number of the last
     * requested page.
     */
    private var page = 1
    /**
     * True only while a load-more request is pending, so onLoadError knows whether page was
     * advanced and must be rolled back.
     */
    private var mLoadingMore = false
    /**
     * Row index of the last follow or unfollow tap, read back when that request succeeds.
     */
    private var currentPosition = 0
    /**
     * Backing list for the adapter, which is built over this same instance rather than a copy made
     * here.
     */
    private val mList = ArrayList<AttentionInfo.DataListBean>()

    override fun onStartLoading() {
    }

    /**
     * Stops whichever indicator is running. initData also calls this directly when no uid is
     * stored, so the spinner stops even though no request was sent.
     */
    override fun onEndLoading() {
        if (mAttentionSrl.isRefreshing) {
            mAttentionSrl.finishRefresh()
        }
        if (mAttentionSrl.isLoading) {
            mAttentionSrl.finishLoadMore()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attention)
        // A missing extra makes getStringExtra return null, and toString on that null gives the
        // text "null". Such launches therefore fall to the followed-list title and presenter.
        mType = intent.getStringExtra("type").toString()
        if (mType == "me") {
            mAttentionTitleView.setTitleContent("我的粉丝")
        } else {
            mAttentionTitleView.setTitleContent("我的关注")
        }
        initData()
        initClick()
    }

    private fun initClick() {
        mAttentionSrl.setOnLoadMoreListener {
            mLoadingMore = true
            // Advanced before the request, and onLoadError undoes it on failure: for example, page
            // 2 becomes 3, the request fails, and page returns to 2.
            page++
            initData()
        }
        mAttentionSrl.setOnRefreshListener {
            mLoadingMore = false
            page = 1
            // Clears the no-more-data flag set when an earlier load reached totalPage, so
            // load-more works again after a refresh.
            mAttentionSrl.resetNoMoreData()
            initData()
        }
    }

    private fun initData() {
        val uid = UserInfoManager.getUid()
        if (StringHelper.isEmpty(uid)) {
            showToast("请登录后查看")
            onEndLoading()
        } else {
            if (mType == "me") {
                // A new presenter is created for each request, and the empty second argument is
                // passed as is.
                GetAttentionMeListPresenter(this).onGetAttentionMeList(uid, "", page)
            } else {
                GetAttentionUserListPresenter(this).onGetAttentionUserList(uid, "", page)
            }
        }
    }

    override fun onGetAttentionMeListSuccess(info: AttentionInfo?) {
        // Cleared before the result check, so a later onLoadError for this same request will not
        // roll page back.
        mLoadingMore = false
        if (info != null && info.result == "0") {
            // A null list returns here, leaving the list, the empty view and the click listener
            // untouched.
            val dataList: List<AttentionInfo.DataListBean> = info.dataList ?: return
            // Page 1 comes from the first load or a refresh, and it replaces whatever was shown
            // before.
            if (page == 1) {
                mList.clear()
            }
            val list = ArrayList<AttentionInfo.DataListBean>()
            list.clear()
            // only fans with both an avatar and a nickname are shown
            for (i in dataList.indices) {
                val itemIcon = dataList[i].icon
                val itemNickName = dataList[i].nickname
                if (StringHelper.isNotEmpty(itemIcon) && StringHelper.isNotEmpty(itemNickName)) {
                    list.add(dataList[i])
                }
            }
            // After a clear, mList is empty, so a refresh builds a fresh adapter over mList, while
            // later pages go to setNotify with only the filtered page. If page 1 filters down to
            // nothing, the next page also takes the build branch.
            if (mList.size != 0 && mAdapter != null) {
                mAdapter!!.setNotify(list)
            } else {
                mList.addAll(list)
                mAdapter = AttentionAdapter(this, mList, mType)
                mAttentionRv.layoutManager = LinearLayoutManager(this)
                mAttentionRv.adapter = mAdapter
            }
            // For example, with totalPage 3, loading page 3 marks no more data, so load-more stops
            // offering further pages.
            if (page >= info.totalPage) {
                mAttentionSrl.setNoMoreData(true)
            }
            if (mList.size > 0) {
                mAttentionEmpty.visibility = View.GONE
            } else {
                mAttentionEmpty.visibility = View.VISIBLE
            }
            // The listener is set again after every page, and both the follow tap and the unfollow
            // tap send the same request.
            mAdapter!!.setOnItemClickListener(object : AttentionAdapter.OnItemClickListener {
                override fun onItemCancelAttentionClick(position: Int, memberId: String) {
                    initAttentionUser(position, memberId)
                }

                override fun onItemAttentionClick(position: Int, memberId: String) {
                    initAttentionUser(position, memberId)
                }

                override fun onItemDetailClick(position: Int, memberId: String) {
                    if (!StringHelper.isEmpty(memberId)) {
                        val intent = Intent(this@AttentionActivity, UserHomeActivity::class.java)
                        intent.putExtra("memberId", memberId)
                        startActivity(intent)
                    }
                }
            })
        }
    }

    /**
     * Same flow as the fans handler, except there is no avatar or nickname filter, so every row of
     * the page is passed on.
     */
    override fun onGetAttentionUserSuccess(info: AttentionInfo?) {
        mLoadingMore = false
        if (info != null && info.result == "0") {
            val dataList: List<AttentionInfo.DataListBean> = info.dataList ?: return
            if (page == 1) {
                mList.clear()
            }
            if (mList.size != 0 && mAdapter != null) {
                mAdapter!!.setNotify(dataList)
            } else {
                mList.addAll(dataList)
                mAdapter = AttentionAdapter(this, mList, mType)
                mAttentionRv.layoutManager = LinearLayoutManager(this)
                mAttentionRv.adapter = mAdapter
            }
            if (page >= info.totalPage) {
                mAttentionSrl.setNoMoreData(true)
            }
            if (mList.size > 0) {
                mAttentionEmpty.visibility = View.GONE
            } else {
                mAttentionEmpty.visibility = View.VISIBLE
            }
            mAdapter!!.setOnItemClickListener(object : AttentionAdapter.OnItemClickListener {
                override fun onItemCancelAttentionClick(position: Int, memberId: String) {
                    initAttentionUser(position, memberId)
                }

                override fun onItemAttentionClick(position: Int, memberId: String) {
                    initAttentionUser(position, memberId)
                }

                override fun onItemDetailClick(position: Int, memberId: String) {
                    if (!StringHelper.isEmpty(memberId)) {
                        val intent = Intent(this@AttentionActivity, UserHomeActivity::class.java)
                        intent.putExtra("memberId", memberId)
                        startActivity(intent)
                    }
                }
            })
        }
    }

    /**
     * Without a stored uid only a toast is shown, and currentPosition keeps its old value.
     */
    private fun initAttentionUser(position: Int, memberId: String) {
        val uid = UserInfoManager.getUid()
        if (StringHelper.isEmpty(uid)) {
            showToast("请登录后操作")
        } else {
            currentPosition = position
            AttentionUserPresenter(this@AttentionActivity).onAttentionUser(uid, memberId)
        }
    }

    override fun onAttentionUserSuccess(baseBean: BaseBean?) {
        if (baseBean != null && baseBean.result == "0") {
            val msg = baseBean.resultNote
            showToast(msg)
            // Uses the position saved in initAttentionUser. mAdapter is set here because rows can
            // only be tapped after a list load has built it.
            mAdapter!!.setOnBtnClick(currentPosition)
            // Posted after every successful follow change, so other listeners of this event can
            // refresh user info.
            EventBusHelper.getInstance().postOk("update_userinfo_success")
        }
    }

    override fun onLoadError(msg: String) {
        // Only a pending load-more advanced page, so failures on refresh or on the first load
        // leave page untouched.
        if (mLoadingMore) {
            mLoadingMore = false
            page--
        }
    }

}
