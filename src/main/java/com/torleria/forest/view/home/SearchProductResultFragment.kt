/*
 * Lists products matching a search keyword in a two-column staggered grid, with pull-to-refresh,
 * load-more paging and sort toggles. Every load sets nowPage and mFlag first and then calls
 * initData. This happens on refresh, load-more, a sort tap or a new keyword event. initData hands
 * both values to a fresh ProductListPresenter, which reports back through getProductListSuccess,
 * onLoadError and onEndLoading. mList holds what is shown: page 1 replaces its contents, and later
 * pages go to the existing adapter. The first load starts once the view is ready, through
 * autoRefresh.
 */
package com.torleria.forest.view.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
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
 * 商品搜索结果页面
 */
class SearchProductResultFragment : BaseLazyFragment(), ProductListContract.View {

    /**
     * Keyword sent to the presenter; it is set from the arguments and replaced when a matching
     * search_keyword event arrives.
     */
    private var mSearchKeyWord = ""
    private var city = ""
    //排序标志
    private var mFlag = 0
    //页数
    private var nowPage = 1
    /**
     * Rows on screen; its size drives the empty view and decides whether a new adapter has to be
     * built.
     */
    private val mList = ArrayList<ProductListBean.DataListBean>()
    /**
     * Stays null until the first successful load with data; once set, later pages are handed to it
     * through setNotify instead of building a new one.
     */
    private var mAdapter: ProductListAdapter? = null

    private lateinit var cityGroup: LinearLayout
    private lateinit var loveGroup: LinearLayout
    private lateinit var distanceGroup: LinearLayout
    private lateinit var loveSortImage: ImageView
    private lateinit var distanceSortImage: ImageView
    private lateinit var mListView: RecyclerView
    private lateinit var emptyView: TextView
    private lateinit var mListViewSrl: SmartRefreshLayout

    override fun getLayoutId(): Int = R.layout.fragment_search_product_result

    override fun onActivityCreateds(view: View, savedInstanceState: Bundle?) {
        // arguments must be set or the !! throws; a missing key turns the nullable string plus ""
        // into the text "null".
        mSearchKeyWord = arguments!!.getString("searchKeyWord") + ""
        initView(view)
        initClick()
        // autoRefresh fires the refresh listener set in initClick, which loads page 1, so
        // initClick has to run before this line.
        mListViewSrl.autoRefresh()
    }

    private fun initClick() {
        cityGroup.setOnClickListener { clickTag(1) }
        loveGroup.setOnClickListener { clickTag(2) }
        distanceGroup.setOnClickListener { clickTag(3) }
        mListViewSrl.setOnRefreshListener {
            nowPage = 1
            initData()
        }
        mListViewSrl.setOnLoadMoreListener {
            // The page is bumped before the request, and onLoadError steps it back if the request
            // fails.
            nowPage += 1
            initData()
        }
    }

    /**
     * option 1 is the city group, 2 the love sort and 3 the distance sort; mFlag 1 and 2 show the
     * love down and up icons, 3 and 4 the distance ones, 0 none. Love taps cycle 0 to 1 to 2 to 0,
     * but a love tap while mFlag is 3 or 4 falls to else and clears sorting to 0 instead of
     * switching to love.
     */
    private fun clickTag(option: Int) {
        when (option) {
            2 -> {
                when (mFlag) {
                    0 -> {
                        mFlag = 1
                        loveSortImage.setImageResource(R.mipmap.icon_sort_down)
                        distanceSortImage.setImageResource(R.mipmap.icon_no_sort)
                    }
                    1 -> {
                        mFlag = 2
                        loveSortImage.setImageResource(R.mipmap.icon_sort_up)
                        distanceSortImage.setImageResource(R.mipmap.icon_no_sort)
                    }
                    else -> {
                        mFlag = 0
                        loveSortImage.setImageResource(R.mipmap.icon_no_sort)
                        distanceSortImage.setImageResource(R.mipmap.icon_no_sort)
                    }
                }
            }
            3 -> {
                when (mFlag) {
                    0 -> {
                        mFlag = 3
                        loveSortImage.setImageResource(R.mipmap.icon_no_sort)
                        distanceSortImage.setImageResource(R.mipmap.icon_sort_down)
                    }
                    3 -> {
                        mFlag = 4
                        loveSortImage.setImageResource(R.mipmap.icon_no_sort)
                        distanceSortImage.setImageResource(R.mipmap.icon_sort_up)
                    }
                    else -> {
                        mFlag = 0
                        loveSortImage.setImageResource(R.mipmap.icon_no_sort)
                        distanceSortImage.setImageResource(R.mipmap.icon_no_sort)
                    }
                }
            }
            else -> {
            }
        }
        // Runs even for option 1, and nowPage goes back to 1, so a sort change starts from the
        // first page.
        nowPage = 1
        initData()
    }

    /**
     * A new presenter is built on every call; mFlag goes as its decimal text, so 3 is sent as "3",
     * together with the stored location and the user id.
     */
    private fun initData() {
        val presenter = ProductListPresenter(this)
        presenter.getProductList(
            mSearchKeyWord,
            MyApplication.mLon,
            MyApplication.mLat,
            UserInfoManager.getUid(),
            "",
            city,
            "$mFlag",
            nowPage
        )
    }

    private fun initView(view: View) {
        cityGroup = view.findViewById(R.id.videoSearchProduct_city_group)
        loveGroup = view.findViewById(R.id.videoSearchProduct_love_group)
        distanceGroup = view.findViewById(R.id.videoSearchProduct_distance_group)
        loveSortImage = view.findViewById(R.id.videoSearchProduct_love_sortImage)
        distanceSortImage = view.findViewById(R.id.videoSearchProduct_distance_sortImage)
        mListView = view.findViewById(R.id.videoSearchProduct_ListView)
        emptyView = view.findViewById(R.id.videoSearchProduct_ListView_empty)
        mListViewSrl = view.findViewById(R.id.videoSearchProduct_Srl)

    }

    /**
     * Reacts only when the search started with the product tab current: the activity posts type as
     * "type" plus its pager index, and this fragment sits at index 1. A new keyword resets page
     * and sort icons, then autoRefresh reloads.
     */
    override fun eventMessageOk(message: EventMessage) {
        when (message.eventType) {
            "search_keyword" -> {
                val mBundle = message.eventBundle
                if ("type1" == mBundle.getString("type")) {
                    mSearchKeyWord = mBundle.getString("content") + ""
                    nowPage = 1
                    mFlag = 0
                    loveSortImage.setImageResource(R.mipmap.icon_no_sort)
                    distanceSortImage.setImageResource(R.mipmap.icon_no_sort)
                    mListViewSrl.autoRefresh()
                }
            }
        }
    }

    /**
     * With totalPage 3 and nowPage 3, no-more-data is flagged; at nowPage 2 load-more stays on. A
     * null dataList returns before the empty view is updated, and a result other than "0" leaves
     * mList unchanged.
     */
    override fun getProductListSuccess(bean: ProductListBean?) {
        if (bean != null && "0" == bean.result) {
            if (bean.totalPage <= nowPage) {
                mListViewSrl.setNoMoreData(true)
            } else {
                mListViewSrl.setEnableLoadMore(true)
            }
            val dataListBeans = bean.dataList ?: return
            if (nowPage == 1) {
                mList.clear()
            }
            // A new adapter and layout manager are made when nothing is shown yet, such as after
            // page 1 cleared the list; otherwise the new page goes to setNotify.
            if (mList.size == 0 || mAdapter == null) {
                mList.addAll(dataListBeans)
                mAdapter = ProductListAdapter(activity!!, mList)
                mListView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                mListView.adapter = mAdapter
            } else {
                mAdapter?.setNotify(dataListBeans)
            }
            // The listener is set again after every success; a tap opens ProductDetailActivity
            // with the item's id as productId.
            mAdapter?.setOnItemClickListener(object : ProductListAdapter.OnItemClickListener {
                override fun onItemClick(bean: ProductListBean.DataListBean, position: Int) {
                    val productId = bean.id
                    val intent = Intent(activity!!, ProductDetailActivity::class.java)
                    intent.putExtra("productId", productId)
                    startActivity(intent)
                }

                override fun onItemDeleteClick(bean: ProductListBean.DataListBean, position: Int) {

                }
            })
        }
        // Reached for any bean, including null or a failed result, so the empty text always
        // follows what mList holds now.
        if (mList.size > 0) {
            emptyView.visibility = View.GONE
        } else {
            emptyView.visibility = View.VISIBLE
        }
    }

    override fun onStartLoading() {

    }

    /**
     * Undoes the load-more increment; the page never drops below 1, so a failed refresh stays on
     * page 1.
     */
    override fun onLoadError(msg: String) {
        if (nowPage > 1) {
            nowPage -= 1
        }
    }

    /**
     * Closes whichever indicator is running, refresh or load-more, so the next pull or scroll can
     * start a new request.
     */
    override fun onEndLoading() {
        if (mListViewSrl.isRefreshing) {
            mListViewSrl.finishRefresh()
        }
        if (mListViewSrl.isLoading) {
            mListViewSrl.finishLoadMore()
        }
    }
}
