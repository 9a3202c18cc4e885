/*
 * Shows a paged list of live rooms in a pull-to-refresh layout and opens the chosen room. Refresh
 * and load-more gestures set nowPage and call initData, whose presenter answers through
 * onGetRoomListSuccess, onLoadError and onEndLoading. nowPage is shared state: the listeners move
 * it before each request, onLoadError steps it back and the success path clamps it to the last
 * page.
 */
package com.torleria.forest.view.live

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torleria.forest.R
import com.torleria.forest.adapter.RoomListAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.RoomListBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.mvp.contract.RoomListContract
import com.torleria.forest.mvp.presenter.RoomListPresenter
import com.torleria.forest.widget.TitleView

class LiveListActivity : BaseActivity(), RoomListContract.View {

    private val mLiveListTitleView by lazy { findViewById<TitleView>(R.id.liveList_titleView) }
    private val mLiveListSrl by lazy { findViewById<SmartRefreshLayout>(R.id.liveListSrl) }
    private val mLiveListEmptyView by lazy { findViewById<TextView>(R.id.liveListEmptyView) }
    private val mLiveListRv by lazy { findViewById<RecyclerView>(R.id.liveListRv) }

    /**
     * Passed to the adapter when one is built, and cleared only when page 1 arrives.
     */
    private val mList: MutableList<RoomListBean.DataListBean> = ArrayList()
    private var mAdapter: RoomListAdapter? = null
    //页码
    private var nowPage = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_list)
        UserInfoManager.setLiveStatus("0")
        nowPage = 1
        initClick()
        // autoRefresh fires the refresh listener set in initClick, so initClick must run first or
        // page 1 is never requested.
        mLiveListSrl.autoRefresh()
    }

    private fun initClick() {
        mLiveListTitleView.setOnMenuClickListener {
            //创建直播
            startActivity(Intent(this, CreateLiveActivity::class.java))
        }


        mLiveListSrl.setOnRefreshListener {
            nowPage = 1
            // Clears the end-of-list flag set when the last page arrived, so load-more works
            // again.
            mLiveListSrl.resetNoMoreData()
            initData()
        }
        mLiveListSrl.setOnLoadMoreListener {
            // The page is advanced before the request; onLoadError steps it back when the request
            // fails.
            nowPage += 1
            initData()
        }
    }

    private fun initData() {
        RoomListPresenter(this).onGetRoomList(nowPage)
    }

    override fun eventMessageOk(message: EventMessage) {
        when (message.eventType) {
            "refresh_liveing_list" -> {
                mLiveListSrl.autoRefresh()
            }
        }
    }

    override fun onStartLoading() {

    }

    override fun onEndLoading() {
        // Only the running indicator is finished, since one callback ends both refresh and
        // load-more.
        if (mLiveListSrl.isRefreshing) {
            mLiveListSrl.finishRefresh()
        }

        if (mLiveListSrl.isLoading) {
            mLiveListSrl.finishLoadMore()
        }
    }

    override fun onLoadError(msg: String?) {
        // A failed first page leaves nowPage at 1 rather than 0.
        if (nowPage > 1) {
            nowPage -= 1
        }
    }

    override fun onGetRoomListSuccess(bean: RoomListBean?) {
        if (bean != null) {
            // Any other result is ignored, and the list, end flag and empty view stay unchanged.
            if (bean.result == "0") {
                val total_page = bean.totalPage
                // A missing dataList returns before the end-of-pages and empty-view updates below.
                val data_list = bean.dataList ?: return
                if (nowPage == 1) {
                    mList.clear()
                }
                //加载更多
                if (nowPage != 1 && mAdapter != null && mList.size != 0) {
                    // Reached only for a later page with an adapter and rows already shown. A page
                    // 2 arriving after an empty page 1 takes the else branch instead, which fills
                    // mList and installs a new adapter.
                    mAdapter!!.setNotify(data_list)
                } else {
                    mList.addAll(data_list)
                    mAdapter = RoomListAdapter(this, mList)
                    mLiveListRv.layoutManager = LinearLayoutManager(this)
                    mLiveListRv.adapter = mAdapter
                }
                // Set again after every success so it covers an adapter created in this call.
                this.mAdapter?.setOnItemClickListener { _, item ->
                    if ("1" == item.status) {
                        val uid = UserInfoManager.getUid()
                        //打开直播间
                        val intent = Intent(this, LiveActivity::class.java)
                        intent.putExtra("roomId", item.roomId)
                        intent.putExtra("memberId", item.member_id)
                        // Only the room's own member, matched by a non-empty uid, enters as
                        // creator.
                        if (StringHelper.isNotEmpty(uid) && uid == item.member_id) {
                            intent.putExtra("roomType", "createLive")
                        } else {
                            intent.putExtra("roomType", "watchLive")
                        }
                        startActivity(intent)
                    } else {
                        showToast("直播已结束")
                    }
                }
                // With totalPage 3, loading page 3 sets the no-more-data flag so load-more stops,
                // and the clamp keeps nowPage at 3.
                if (nowPage >= total_page) {
                    nowPage = total_page
                    //在smartRefreshLayout中，通过设置mSmartRefreshLayout.setNoMoreData(boolean noMoreData)；当noMoreData=true的时候就可以显示啦，当不需要显示时候，设置noMoreData=false
                    mLiveListSrl.setNoMoreData(true)
                }
                //没有数据
                if (mList.size > 0) {
                    mLiveListEmptyView.visibility = View.GONE
                } else {
                    mLiveListEmptyView.visibility = View.VISIBLE
                }
            }
        }
    }
}
