/*
 * Shows the logged-in user's notification messages as a paged list with pull-to-refresh and
 * load-more, and marks a message read when it is tapped. Each fetch goes through
 * GetMsgListPresenter with the uid and nowPage. The success callback either rebuilds the adapter
 * or appends the page to it, and a failed load-more rolls nowPage back. Tapping an unread row
 * sends ReadMsgPresenter a request, and onReadMsgSuccess uses the saved clickPosition to flip that
 * row and broadcast refresh events. onEndLoading stops whichever refresh-layout spinner is
 * running.
 */
package com.torleria.forest.view.message

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torleria.forest.R
import com.torleria.forest.adapter.MsgListAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.bean.MsgListBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.mvp.contract.GetMsgListContract
import com.torleria.forest.mvp.contract.ReadMsgContract
import com.torleria.forest.mvp.presenter.GetMsgListPresenter
import com.torleria.forest.mvp.presenter.ReadMsgPresenter
import java.io.Serializable

/**
 * 消息列表
 */
class NotifyMessageActivity : BaseActivity(), GetMsgListContract.View, ReadMsgContract.View {

    /**
     * Built on the first successful page, or again once the list has been emptied, and reused when
     * later pages are appended.
     */
    private var mAdapter: MsgListAdapter? = null

    private val mNotifyMsgSrl: SmartRefreshLayout by lazy {
        findViewById<SmartRefreshLayout>(R.id.notifyMsg_srl)
    }
    private val mNotifyMsgRv: RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.notifyMsg_rv)
    }

    /**
     * One-based page number sent with each request; refresh resets it to 1 and load-more
     * increments it before fetching.
     */
    private var nowPage = 1

    /**
     * True while a load-more request is outstanding, so a failed page can be requested again.
     */
    private var pendingLoadMore = false

    /**
     * Same list instance the adapter is built over, so clearing or filling it changes what the
     * adapter shows.
     */
    private val mList: MutableList<MsgListBean.DataListBean> = mutableListOf()
    /**
     * Row index of the last tapped unread message, read back in onReadMsgSuccess.
     */
    private var clickPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notify_message)

        initData()
        initClick()
    }

    private fun initClick() {
        mNotifyMsgSrl.setOnRefreshListener {
            // Clears the no-more-data state so load-more works again after an earlier last page.
            mNotifyMsgSrl.resetNoMoreData()
            pendingLoadMore = false
            nowPage = 1
            initData()
        }
        mNotifyMsgSrl.setOnLoadMoreListener {
            // Page advances before the request; onGetMsgListSuccess or onLoadError undo it if that
            // page fails.
            nowPage++
            pendingLoadMore = true
            initData()
        }

    }

    private fun initData() {
        val uid = UserInfoManager.getUid()
        // Without a uid no request is made, so no success or error callback follows.
        if (StringHelper.isEmpty(uid)) {
            return
        }

        GetMsgListPresenter(this).onGetMsgList(uid, nowPage.toString(), "2")
    }

    override fun onGetMsgListSuccess(msgListBean: MsgListBean?) {
        // Only result "0" counts as success; a null bean or any other result goes to the rollback
        // branch.
        if (msgListBean != null && msgListBean.result == "0") {
            pendingLoadMore = false

            val dataList = msgListBean.dataList ?: return

            // Page 1 means a first load or refresh, so old rows are dropped before the new ones
            // arrive.
            if (nowPage == 1) {
                mList.clear()
            }

            // Example: a refresh clears mList to size 0, so page 1 always builds a new adapter and
            // layout manager; pages 2 and later go through setNotifyDataChanges.
            if (mList.size == 0 || mAdapter == null) {

                mList.addAll(dataList)

                mAdapter = MsgListAdapter(this, mList)

                mNotifyMsgRv.layoutManager = LinearLayoutManager(this)
                mNotifyMsgRv.adapter = mAdapter

            } else {
                mAdapter?.setNotifyDataChanges(dataList)
            }
            // The click listener is attached again after every successful page.
            mAdapter!!.setOnItemClickListener { s, position, dataListBean ->

                val uid = UserInfoManager.getUid()
                if (StringHelper.isEmpty(uid)) {
                    showToast("请登录后查看具体消息")
                    return@setOnItemClickListener
                }

                // Only items whose title equals this fixed string open the detail screen, which
                // gets the whole item under "msgDetail".
                if (dataListBean.title == "报价提醒") {
                    val intent = Intent(this, NotifyMsgDetailActivity::class.java)
                    intent.putExtra("msgDetail", dataListBean as Serializable)
                    startActivity(intent)
                }

                // Only state "0" items are sent to the server as read.
                if (dataListBean.state == "0") {

                    clickPosition = position
                    ReadMsgPresenter(this).onReadMsg(uid, s)


                }
            }

            // Example: totalPage 3 and nowPage 3 means the footer shows no more data and load-more
            // stops.
            if (nowPage >= msgListBean.totalPage) {
                mNotifyMsgSrl.setNoMoreData(true)
            }
        } else if (pendingLoadMore) {
            // A rejected load-more undoes its increment so the same page is requested next time.
            pendingLoadMore = false
            nowPage--
        }
    }

    override fun onReadMsgSuccess(baseBean: BaseBean?) {
        if (baseBean != null && baseBean.result == "0") {
            // Relies on clickPosition having been set when the row was tapped.
            mAdapter!!.setRead(clickPosition)

            // Broadcasts so that listeners elsewhere refresh the conversation list and the unread
            // count.
            EventBusHelper.getInstance().postOk("refresh_conversation")
            EventBusHelper.getInstance().postOk("refresh_msg_unread_count")
        }
    }

    override fun onLoadError(message: String) {
        // Same rollback as a rejected page; example: load-more moves nowPage from 2 to 3, and an
        // error returns it to 2.
        if (pendingLoadMore) {
            pendingLoadMore = false
            nowPage--
        }
    }

    override fun onEndLoading() {
        if (mNotifyMsgSrl.isLoading) {
            mNotifyMsgSrl.finishLoadMore()
        }
        if (mNotifyMsgSrl.isRefreshing) {
            mNotifyMsgSrl.finishRefresh()
        }
    }

    override fun onStartLoading() {
    }
}
