/*
 * Shows a paged, two-column product grid for the type passed through newInstance, loading each
 * page through ProductListPresenter and receiving results through the ProductListContract.View
 * callbacks. Pull-to-refresh resets to page 1 and load-more asks for the next page; both reuse the
 * last search keyword. The shared state is nowPage, mList and mAdapter: success callbacks fill or
 * extend the list, and an error steps nowPage back. A search-keyword event stores the keyword and
 * starts a refresh.
 */
package com.torleria.forest.view.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torleria.forest.MyApplication
import com.torleria.forest.R
import com.torleria.forest.adapter.ProductListAdapter
import com.torleria.forest.base.BaseLazyFragment
import com.torleria.forest.bean.ProductListBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.mvp.contract.ProductListContract
import com.torleria.forest.mvp.presenter.ProductListPresenter

/**
 * Bundle key under which newInstance stores the type and onCreate reads it back into param, which
 * is sent with every request.
 */
private const val ARG_PARAM = "type"

/**
 * 首页-购物
 */
class ShopFragment : BaseLazyFragment(), ProductListContract.View {
    private var param: String? = null
    private lateinit var mSmartRefreshLayout: SmartRefreshLayout
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mEmptyView: TextView
    /**
     * Sent unchanged with every product-list request; nothing in this class changes it.
     */
    private var flag = "0"
    /**
     * 1-based page index: refresh sets it to 1, load-more raises it before the request, and
     * onLoadError steps it back.
     */
    private var nowPage = 1
    private var city = ""
    private val mList: MutableList<ProductListBean.DataListBean> = arrayListOf()
    private var mAdapter: ProductListAdapter? = null
    /**
     * Last keyword from the search event, reused by refresh and load-more so that paging stays
     * within the same search.
     */
    private var searchName = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param = it.getString(ARG_PARAM)
        }

    }

    override fun getLayoutId() = R.layout.fragment_shop

    override fun onActivityCreateds(view: View, savedInstanceState: Bundle?) {
        initView(view)
        initData("")
        initClick()
    }

    private fun initClick() {
        // Clearing the list and notifying before the request empties the grid at once; the page-1
        // response then rebuilds it.
        mSmartRefreshLayout.setOnRefreshListener {
            nowPage = 1
            mList.clear()
            mAdapter?.notifyDataSetChanged()
            initData(searchName)
        }
        mSmartRefreshLayout.setOnLoadMoreListener {
            nowPage += 1
            initData(searchName)
        }
    }

    private fun initView(view: View) {
        mSmartRefreshLayout = view.findViewById(R.id.shopSrl)
        mRecyclerView = view.findViewById(R.id.shopRv)
        mEmptyView = view.findViewById(R.id.shopRvEmptyView)
    }

    private fun initData(name: String) {
        // Creates a presenter on each call and sends the keyword, the coordinates held in
        // MyApplication, the current uid, the type, city, flag and page.
        ProductListPresenter(this).getProductList(
            name,
            MyApplication.mLon,
            MyApplication.mLat,
            UserInfoManager.getUid(),
            param,
            city,
            flag,
            nowPage
        )
    }

    override fun getProductListSuccess(bean: ProductListBean) {
        // Only result "0" is handled; any other result leaves the list and the footer state as
        // they are.
        if (bean.result != "0") return
        // With totalPage 3, a response for page 3 marks that there is no more data, while a
        // response for page 2 keeps load-more enabled.
        if (bean.totalPage <= nowPage) {
            mSmartRefreshLayout.setNoMoreData(true)
        } else {
            mSmartRefreshLayout.setEnableLoadMore(true)
        }
        val dataList = bean.dataList ?: return
        // A page-1 response replaces the list, so a refresh never keeps stale items.
        if (nowPage == 1) mList.clear()
        val adapter = mAdapter
        // The adapter and the staggered two-column grid are built over mList when the list is
        // empty or no adapter exists yet; later pages go to the adapter's setNotify.
        if (mList.size == 0 || adapter == null) {
            mList.addAll(dataList)
            mAdapter = ProductListAdapter(requireContext(), mList)
            mRecyclerView.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
            mRecyclerView.adapter = mAdapter
        } else {
            mAdapter?.setNotify(dataList)
        }
        if (mList.size > 0) {
            mEmptyView.visibility = View.GONE
        } else {
            mEmptyView.visibility = View.VISIBLE
        }
        // The listener is set again after each success; an item click opens ProductDetailActivity
        // with the product's id as "productId".
        mAdapter?.setOnItemClickListener(object : ProductListAdapter.OnItemClickListener {
            override fun onItemClick(bean: ProductListBean.DataListBean?, position: Int) {
                val id = bean!!.id
                val intent = Intent(requireActivity(), ProductDetailActivity::class.java)
                intent.putExtra("productId", id)
                startActivity(intent)
            }

            override fun onItemDeleteClick(bean: ProductListBean.DataListBean?, position: Int) {

            }
        })
    }

    override fun eventMessageOk(message: EventMessage) {
        if (message.eventType == "search_goods_keyword") {
            searchName = message.eventStringMsg
            // autoRefresh fires the refresh listener set in initClick, which restarts at page 1
            // with the new keyword.
            mSmartRefreshLayout.autoRefresh()
        }
    }

    override fun onStartLoading() {

    }

    override fun onEndLoading() {
        // Both are finished because the same callback ends a refresh and a load-more alike.
        mSmartRefreshLayout.finishRefresh()
        mSmartRefreshLayout.finishLoadMore()
    }

    override fun onLoadError(msg: String) {
        // Stepping back means the next load-more requests the failed page again; page 1 never goes
        // below 1.
        if (nowPage > 1) {
            nowPage -= 1
        }
        showToast(msg)
    }

    companion object {
        @JvmStatic
        fun newInstance(type: String) =
            ShopFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM, type)

                }
            }
    }
}
