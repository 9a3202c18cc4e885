/*
 * Lists the signed-in user's own products in a two-column staggered grid, with pull-to-refresh and
 * load-more paging, and sends the tapped product back over the event bus. onCreate binds the
 * views, fetches page 1 and then attaches the refresh listeners. Every fetch goes through
 * initData, which opens LoginActivity instead when no uid is stored. Results arrive through the
 * contract callbacks, which share nowPage and mList: an error rolls the page back, and a success
 * either rebuilds the adapter or passes the new page to it.
 */
package com.torleria.forest.view.live

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torleria.forest.R
import com.torleria.forest.adapter.ProductListAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.ProductListBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.mvp.contract.GetMineProductContract
import com.torleria.forest.mvp.presenter.GetMineProductPresenter
import com.torleria.forest.view.login.LoginActivity

class ProductListActivity : BaseActivity(), GetMineProductContract.View {

    /**
     * Page sent with each request. It starts at 1, is reset to 1 on refresh, is raised by
     * load-more, and is lowered again in onLoadError.
     */
    private var nowPage: Int = 1

    private lateinit var mSmartRefreshLayout: SmartRefreshLayout
    private lateinit var mRecyclerView: RecyclerView
    /**
     * Backing list handed to the adapter. It is cleared whenever page 1 arrives, so a refresh
     * replaces the list instead of adding to it.
     */
    private val mList: MutableList<ProductListBean.DataListBean> = mutableListOf()
    private lateinit var mAdapter: ProductListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_list)
        initView()
        initData()
        initClick()
    }

    private fun initClick() {
        mSmartRefreshLayout.setOnRefreshListener {
            nowPage = 1
            initData()
        }
        mSmartRefreshLayout.setOnLoadMoreListener {
            // The page is raised before the request. If the request fails, onLoadError undoes it,
            // so a failed page 3 leaves nowPage at 2 and the next load-more asks for 3 again.
            nowPage++
            initData()
        }
    }

    private fun initData() {
        if (StringHelper.isEmpty(UserInfoManager.getUid())) {
            showToast("请登录后再操作")
            startActivity(Intent(this, LoginActivity::class.java))
            return
        }
        // A new presenter is created for every request.
        GetMineProductPresenter(this).onGetMineProduct(UserInfoManager.getUid(), nowPage)
    }

    private fun initView() {
        mSmartRefreshLayout = findViewById(R.id.productList_srl)
        mRecyclerView = findViewById(R.id.productList_rv)
    }

    override fun onStartLoading() {
    }

    /**
     * One callback ends both kinds of request, so each spinner is checked and stopped separately.
     */
    override fun onEndLoading() {
        mSmartRefreshLayout.apply {
            if (isRefreshing) finishRefresh()
            if (isLoading) finishLoadMore()
        }
    }

    override fun onLoadError(msg: String?) {
        if (nowPage > 1) {
            nowPage--
        }
    }

    override fun onGetMineProductSuccess(bean: ProductListBean?) {
        val result = bean?.result ?: return
        if (result != "0") return
        // With totalPage 3 and nowPage 3, load-more is marked as finished. With nowPage 2,
        // load-more stays enabled.
        if (bean.totalPage <= nowPage) {
            mSmartRefreshLayout.setNoMoreData(true)
        } else {
            mSmartRefreshLayout.setEnableLoadMore(true)
        }
        // A missing dataList returns here, after the no-more-data state has already been set.
        val dataList = bean.dataList ?: return
        if (nowPage == 1) mList.clear()
        // The adapter and layout manager are built on the first filled page or when no adapter
        // exists yet. Later pages go to setNotify instead of mList.
        if (mList.size == 0 || !::mAdapter.isInitialized) {
            mList.addAll(dataList)
            mAdapter = ProductListAdapter(this, mList)
            mRecyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            mRecyclerView.adapter = mAdapter
        } else {
            mAdapter.setNotify(dataList)
        }
        // The listener is reattached after every successful page. A tap posts the product's id and
        // title under "video_add_product_result" and closes this screen.
        mAdapter.setOnItemClickListener(object : ProductListAdapter.OnItemClickListener {
            override fun onItemClick(dataBean: ProductListBean.DataListBean, position: Int) {
                val bundle = Bundle()
                bundle.putString("productId", dataBean.id)
                bundle.putString("productName", dataBean.title)
                EventBusHelper.getInstance().postBundleOk("video_add_product_result", bundle)
                finish()
            }

            override fun onItemDeleteClick(bean: ProductListBean.DataListBean?, position: Int) {
            }
        })
    }
}
