/*
 * Shows the signed-in user's labour entries in a pull-to-refresh list that can load more. Each
 * load starts in initData, which checks for a uid and asks a new presenter for the list. The
 * presenter answers through the contract callbacks: onGetMineLabourSuccess fills the shared mList
 * and the adapter, and onEndLoading stops whichever spinner is running. The page counter is shared
 * state: refresh and the event messages reset it to 1, load-more raises it, and the success
 * handler reads it to choose between replacing and appending.
 */
package com.torleria.forest.view.home.logistics

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torleria.forest.MyApplication
import com.torleria.forest.R
import com.torleria.forest.adapter.LabourAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.LabourInfo
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.mvp.contract.GetMineLabourContract
import com.torleria.forest.mvp.presenter.GetMineLabourPresenter
import com.torleria.forest.view.login.LoginActivity

/**
 * 我的劳务
 */
class MineLabourActivity : BaseActivity(), GetMineLabourContract.View {

    private val mMineLabourSrl by lazy {
        findViewById<SmartRefreshLayout>(R.id.mineLabour_srl)
    }
    private val mMineLabourEmpty by lazy {
        findViewById<TextView>(R.id.mineLabour_empty)
    }
    private val mMineLabourCreate by lazy {
        findViewById<TextView>(R.id.mineLabour_create)
    }
    private val mMineLabourRv by lazy {
        findViewById<RecyclerView>(R.id.mineLabour_rv)
    }

    /**
     * Counts from 1 and is compared with info.totalPage to decide when load-more stops.
     */
    private var page = 1
    private var mAdapter :LabourAdapter ?=null
    private val mList = mutableListOf<LabourInfo.DataBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_labour)
        initData()
        initClick()
    }

    private fun initClick() {
        mMineLabourSrl.setOnRefreshListener {
            page = 1
            // Turns load-more back on after an earlier last page called setNoMoreData(true).
            mMineLabourSrl.resetNoMoreData()
            initData()
        }
        mMineLabourSrl.setOnLoadMoreListener {
            page ++
            initData()
        }
        mMineLabourCreate.setOnClickListener {
            startActivity(Intent(this,AddLabourActivity::class.java))
        }

    }

    private fun initData() {
        val uid = UserInfoManager.getUid()
        // With no uid the load stops here and the login screen opens instead.
        if (StringHelper.isEmpty(uid)){
            showToast("请登录后再查看")
            startActivity(Intent(this,LoginActivity::class.java))
            return
        }
        val presenter = GetMineLabourPresenter(this)
        presenter.onGetMineLabour(uid, MyApplication.mLat, MyApplication.mLon)
    }

    override fun onEndLoading() {
        if (mMineLabourSrl.isRefreshing) {
            mMineLabourSrl.finishRefresh()
        }
        if (mMineLabourSrl.isLoading) {
            mMineLabourSrl.finishLoadMore()
        }
    }

    override fun onStartLoading() {

    }

    override fun onLoadError(msg: String?) {

    }

    override fun eventMessageOk(message: EventMessage) {
        when (message.eventType) {
            "add_labour_success" -> {
                // After a labour entry is added or edited, the list reloads from the first page so
                // the change appears.
                page = 1
                initData()
            }
            "refresh_edit_labour" -> {
                page = 1
                initData()
            }
        }
    }

    override fun onGetMineLabourSuccess(info: LabourInfo?) {
        // If info or its data is null, the handler returns and the list stays as it was.
        val list = info?.data ?:return
        if(page == 1){
            mList.clear()
        }
        val adapter = mAdapter
        // A page-1 result has just cleared mList, so size 0 builds a new adapter over the full
        // list. Later pages go to setNotify with only the new items.
        if (mList.size == 0 || adapter == null) {
            mList.addAll(list)
            mAdapter = LabourAdapter(this,mList)
            mMineLabourRv.layoutManager = LinearLayoutManager(this)
            mMineLabourRv.adapter = mAdapter
        } else {
            mAdapter!!.setNotify(list)
        }
        // For example, with totalPage 3, load-more is turned off once page 3 arrives, until the
        // next refresh.
        if (page >= info.totalPage) {
            mMineLabourSrl.setNoMoreData(true)
        }
        // Set again after every success and replaces the previous listener. A click opens the
        // detail screen with the item id as "labourId".
        mAdapter!!.setOnItemClickListener(object : LabourAdapter.OnItemClickListener {
            override fun onItemDetailClick(id: String?, position: Int) {
                val intent = Intent(this@MineLabourActivity, LabourDetailActivity::class.java)
                intent.putExtra("labourId", id)
                startActivity(intent)
            }

            override fun onItemCallClick(phone: String) {
            }
        })
        // The empty-state text shows only while mList has no items.
        if (mList.size > 0) {
            mMineLabourEmpty.visibility =  View.GONE
        } else {
            mMineLabourEmpty.visibility = View.VISIBLE
        }
    }
}
