/*
 * Lists the users the signed-in user has invited, with a search box and paged loading through
 * SpreaderListPresenter. Searching, pull-to-refresh and typing set page to 1 before requesting,
 * while load-more increments page first. The response handler uses page to choose between
 * rebuilding the list and appending to it. Results live in mList, which the adapter is built over,
 * so a reload clears and refills that same list. onEndLoading closes both the refresh and the
 * load-more indicators, whichever one started the request.
 */
package com.torleria.forest.view.profile

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mengpeng.mphelper.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torleria.forest.R
import com.torleria.forest.adapter.InviteAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.SpreaderList
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.InputMethodHelper
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.mvp.contract.SpreaderListContract
import com.torleria.forest.mvp.presenter.SpreaderListPresenter

class InviteListActivity:BaseActivity(), SpreaderListContract.View {
    private val editView : EditText by lazy { findViewById(R.id.inviteList_et) }
    private val numberView : TextView by lazy { findViewById(R.id.inviteList_number) }
    private val searchView :TextView by lazy { findViewById(R.id.inviteList_search) }
    private val emptyView : TextView by lazy { findViewById(R.id.inviteList_empty) }
    private val listRv : RecyclerView by lazy { findViewById(R.id.inviteList_rv) }
    private val refreshLayout: SmartRefreshLayout by lazy { findViewById(R.id.inviteList_srl) }
    private var mAdapter:InviteAdapter? = null
    private var page = 1
    private val mList = ArrayList<SpreaderList.DataListBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite_list)
        initClick()
        initData()
    }

    private fun initClick() {
        searchView.setOnClickListener {
            refreshLayout.autoRefresh()
        }
        // Every text change, each keystroke included, fires a new request for page 1 that uses the
        // current text as its filter.
        editView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                page = 1
                initData()
            }
        })
        refreshLayout.setOnRefreshListener {
            InputMethodHelper.hideInputMethod(editView)
            // Clears an earlier no-more-data state so that load-more works again after a refresh.
            refreshLayout.resetNoMoreData()
            page = 1
            initData()
        }
        refreshLayout.setOnLoadMoreListener {
            InputMethodHelper.hideInputMethod(editView)
            // The page is advanced before the request; a failed request steps it back in
            // onLoadError, so the next load-more asks for the same page again.
            page++
            initData()
        }
    }

    private fun initData() {
        val uid = UserInfoManager.getUid()
        if (StringHelper.isEmpty(uid)){
            ToastUtils.onErrorShowToast("请登录后在查询")
            return
        }else{
            // Each call builds a new presenter and passes it the current page and the search box's
            // text.
            SpreaderListPresenter(this).onGetSpreaderList(uid,"0",page,editView.text.toString())
        }
    }

    override fun onStartLoading() {

    }

    override fun onEndLoading() {
        refreshLayout.finishLoadMore()
        refreshLayout.finishRefresh()
    }

    override fun onGetSpreaderListSuccess(info: SpreaderList?) {
        if (info != null && info.result == "0"){
            numberView.text = info.totalCount.toString()
            val dataList = info.dataList
            // An empty or missing page marks the end, so load-more stops offering further pages.
            if (null == dataList || dataList.size == 0){
                refreshLayout.setNoMoreData(true)
            }
            // Page 1, an empty mList or no adapter yet means a fresh result: mList is refilled and
            // a new adapter and layout manager are attached. Otherwise, for example page 3 after
            // pages 1 and 2 have loaded, the new rows are handed to the adapter's addData.
            if (page == 1 || mList.size == 0 || null == mAdapter){
                mList.clear()
                if (dataList != null){
                    mList.addAll(dataList)
                }
                mAdapter = InviteAdapter(this,mList)
                listRv.layoutManager = LinearLayoutManager(this)
                listRv.adapter = mAdapter
            }else{
                if (dataList != null){
                    mAdapter?.addData(dataList)
                }
            }
            // The empty hint is shown only when mList holds no rows after this response.
            if (mList.size > 0){
                emptyView.visibility = View.GONE
            }else{
                emptyView.visibility = View.VISIBLE
            }
        }
    }

    override fun onLoadError(msg: String?) {
        // Page is never stepped below 1, so a failed first load leaves the next request asking for
        // page 1.
        if (page > 1){
            page--
        }
    }
}
