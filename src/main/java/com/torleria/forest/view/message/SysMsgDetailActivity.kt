/*
 * Shows the signed-in user's messages as a paged, pull-to-refresh list and marks a message read
 * when it is tapped. initData requests the page in nowPage, and the success callback either builds
 * a new adapter over mList or passes the rows to the existing adapter. Each load then sets the
 * item click handler again. A tap on an unread item stores its row in clickPosition, which
 * onReadMsgSuccess later uses to update that row and post two refresh events.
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

class SysMsgDetailActivity : BaseActivity(), GetMsgListContract.View, ReadMsgContract.View {
    private val mSysMsgDetailSrl by lazy { findViewById<SmartRefreshLayout>(R.id.sysMsgDetail_srl)}
    private val mSysMsgDetailRv by lazy { findViewById<RecyclerView>(R.id.sysMsgDetail_rv)}
    private var mAdapter: MsgListAdapter? = null
    private var nowPage = 1
    /**
     * Last page that loaded successfully; load-more asks for loadedPage + 1, so a failed request
     * is retried rather than skipped.
     */
    private var loadedPage = 1
    /**
     * Row of the most recently tapped unread item; a second tap before the first reply overwrites
     * it.
     */
    private var clickPosition = 0
    private val mList = ArrayList<MsgListBean.DataListBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sys_msg_detail)

        initData()
        initClick()
    }

    private fun initClick() {
        mSysMsgDetailSrl.setOnRefreshListener {
            // Clears the no-more-data flag set after the last page, so load-more works again after
            // a refresh.
            mSysMsgDetailSrl.resetNoMoreData()
            nowPage = 1
            initData()
        }
        mSysMsgDetailSrl.setOnLoadMoreListener{
            nowPage = loadedPage + 1
            initData()
        }
    }

    private fun initData() {
        val uid = UserInfoManager.getUid()
        // No request is sent without a logged-in uid.
        if (StringHelper.isEmpty(uid)) return
        val presenter: GetMsgListContract.Presenter = GetMsgListPresenter(this)
        presenter.onGetMsgList(uid, nowPage.toString(), "1")
    }

    override fun onStartLoading() {}

    override fun onGetMsgListSuccess(bean: MsgListBean?) {
        bean ?: return
        if (bean.result != "0") return
        val resultList = bean.dataList ?: return
        // loadedPage moves only after a result of "0" with a non-null list.
        loadedPage = nowPage
        if (nowPage == 1) mList.clear()
        val adapter = mAdapter

        // After page 1 clears mList, the else branch builds a fresh adapter; later pages go to
        // setNotifyDataChanges while rows exist.
        if (mList.size != 0 && adapter != null) {
            adapter.setNotifyDataChanges(resultList)
        } else {
            mList.addAll(resultList)

            mAdapter = MsgListAdapter(this, mList)
            mSysMsgDetailRv.layoutManager = LinearLayoutManager(this)
            mSysMsgDetailRv.adapter = mAdapter
        }

        // Set after every load, replacing the earlier listener.
        mAdapter!!.setOnItemClickListener { msgId, position, item ->
            val uid = UserInfoManager.getUid()
            if (StringHelper.isEmpty(uid)) {
                showToast("请登录后再点击消息已读")
                return@setOnItemClickListener
            }
            // Only items titled "报价提醒" open a detail screen; an unread one is still marked read
            // below.
            if (item.title == "报价提醒") {
                val intent = Intent(this, NotifyMsgDetailActivity::class.java)
                intent.putExtra("msgDetail", item)
                startActivity(intent)
            }
            if (item.state == "0") {
                // 未读标记已读状态
                clickPosition = position
                val presenter: ReadMsgContract.Presenter = ReadMsgPresenter(this)
                presenter.onReadMsg(uid, msgId)
            }
        }

        // Example: with totalPage 3, loading page 3 turns off further load-more.
        if (nowPage >= bean.totalPage) {
            mSysMsgDetailSrl.setNoMoreData(true)
        }
    }

    override fun onEndLoading() {
        // Only the running spinner is stopped, because one layout serves both refresh and
        // load-more.
        if (mSysMsgDetailSrl.isLoading) {
            mSysMsgDetailSrl.finishLoadMore()
        }

        if (mSysMsgDetailSrl.isRefreshing) {
            mSysMsgDetailSrl.finishRefresh()
        }
    }

    override fun onReadMsgSuccess(bean: BaseBean?) {
        bean ?: return
        if (bean.result != "0") return
        // Updates the row saved at tap time, then tells other screens to refresh conversations and
        // unread counts.
        mAdapter!!.setRead(clickPosition)
        EventBusHelper.getInstance().postOk("refresh_conversation")
        EventBusHelper.getInstance().postOk("refresh_msg_unread_count")
    }

    override fun onLoadError(msg: String?) {}
}
