/*
 * Shows the user's withdrawal records as a paged list with pull-to-refresh and load-more. The
 * shared nowPage selects which page initData requests, and onGetBillListSuccess either replaces or
 * extends the list depending on it. onEndLoading stops whichever indicator is active, and
 * onLoadError undoes a failed page advance.
 */
package com.torleria.forest.view.profile

import android.os.Bundle
import android.widget.ListView
import android.widget.TextView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torleria.forest.R
import com.torleria.forest.adapter.WithdrawRecordAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.UserBillBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.mvp.contract.MineBillContract
import com.torleria.forest.mvp.presenter.MineBillPresenter

/**
 * @Description:提现记录界面
 */
class WithdrawRecordActivity : BaseActivity(), MineBillContract.View {

    private var smartRefreshLayout: SmartRefreshLayout? = null
    private var mListView: ListView? = null
    private var mEmpty: TextView? = null

    private var nowPage = 1
    private var mAdapter: WithdrawRecordAdapter? = null
    /**
     * The same list instance backs the adapter.
     */
    private val mList: MutableList<UserBillBean.DataListBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw_record)
        initView()
        initData()
        initClick()

    }

    private fun initData() {
        val uid = UserInfoManager.getUid()
        // With no logged-in uid, no request is made and any running indicator is stopped.
        if (StringHelper.isEmpty(uid)) {
            showToast("请先登录后查看您的提现记录")
            onEndLoading()
        } else {
            MineBillPresenter(this).onGetBillList(uid, nowPage)
        }

    }

    private fun initClick() {
        smartRefreshLayout!!.setOnRefreshListener {
            // This clears an earlier no-more-data state so that load-more works again after a
            // refresh.
            smartRefreshLayout!!.resetNoMoreData()
            nowPage = 1
            initData()
        }
        smartRefreshLayout!!.setOnLoadMoreListener {
            // The page is advanced before the request; a failed load rolls it back in onLoadError.
            nowPage += 1
            initData()
        }
    }


    private fun initView() {
        smartRefreshLayout = findViewById(R.id.withdrawRecordSrl)
        mListView = findViewById(R.id.withdrawRecordLv)
        mEmpty = findViewById(R.id.withdrawRecordEmpty)
        // The empty view is shown whenever the adapter has no rows.
        mListView!!.emptyView = mEmpty
    }


    override fun onGetBillListSuccess(bean: UserBillBean?) {
        bean?.let {
            // A null dataList leaves the list and the no-more-data state untouched.
            val dataList = it.dataList ?: return
            val totalPage = it.totalPage

            // A refresh empties the list, so the branch below then builds a fresh adapter instead
            // of appending.
            if (nowPage == 1) {
                mList.clear()
            }

            // Later pages go to the existing adapter through setNotify.
            if (mAdapter != null && mList.size != 0) {
                mAdapter!!.setNotify(dataList)
            } else {
                mList.addAll(dataList)
                mAdapter = WithdrawRecordAdapter(this, mList)
                mListView!!.adapter = mAdapter
            }

            // For example, with totalPage 3, pages 1 and 2 keep load-more enabled and page 3
            // disables it. A totalPage of 0 or 1 disables it at once.
            if (nowPage >= totalPage || totalPage < 2) {
                smartRefreshLayout!!.setNoMoreData(true)
            }

        }
    }

    override fun onEndLoading() {
        // Each check finishes only the indicator that is actually running.
        if (smartRefreshLayout!!.isRefreshing) {
            smartRefreshLayout!!.finishRefresh()
        }

        if (smartRefreshLayout!!.isLoading) {
            smartRefreshLayout!!.finishLoadMore()
        }
    }

    override fun onStartLoading() {

    }

    override fun onLoadError(msg: String?) {
        // The guard keeps nowPage at 1 or above, so a failed first page is not rolled back.
        if (nowPage > 1) {
            nowPage -= 1
        }
    }

}
