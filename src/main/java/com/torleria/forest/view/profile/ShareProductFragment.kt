/*
 * Loads the logged-in user's shared products page by page into a two-column staggered grid with
 * pull-to-refresh and load-more. nowPage is the cursor they share: refresh resets it to 1,
 * load-more raises it before the request, and onLoadError lowers it again. The success callback
 * rebuilds the list and adapter for the first page or passes later pages to the existing adapter.
 * It also marks the end once the last page has arrived.
 */
package com.torleria.forest.view.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torleria.forest.MyApplication
import com.torleria.forest.R
import com.torleria.forest.adapter.ShareProductAdapter
import com.torleria.forest.base.BaseLazyFragment
import com.torleria.forest.bean.ShareProductBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.mvp.contract.ShareProductContract
import com.torleria.forest.mvp.presenter.ShareProductPresenter
import com.torleria.forest.view.home.ProductDetailActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class ShareProductFragment : BaseLazyFragment(), ShareProductContract.View {

    override fun getLayoutId(): Int {
        return R.layout.fragment_collect_product
    }

    private var mRecyclerViewSrl: SmartRefreshLayout? = null
    private var mRecyclerView: RecyclerView? = null

    /**
     * A 1-based page index is sent with each request; it never drops below 1.
     */
    private var nowPage = 1
    private val mList: MutableList<ShareProductBean.DataListBean?> = ArrayList()
    private var mAdapter: ShareProductAdapter? = null

    override fun onActivityCreateds(view: View, savedInstanceState: Bundle?) {
        initView(view)
        initData()
        initClick()
    }

    private fun initClick() {
        mRecyclerViewSrl!!.setOnRefreshListener {
            nowPage = 1
            // Clears any earlier no-more-data mark, so load-more works again after a refresh.
            mRecyclerViewSrl!!.resetNoMoreData()
            initData()
        }
        mRecyclerViewSrl!!.setOnLoadMoreListener {
            // The page number goes up before the request; onLoadError rolls it back if the request
            // fails, but it is not rolled back if the user is not logged in.
            nowPage += 1
            initData()
        }
    }

    private fun initView(view: View) {
        mRecyclerViewSrl = view.findViewById(R.id.collectSearchProduct_Srl)
        mRecyclerView = view.findViewById(R.id.collectSearchProduct_rv)
    }

    /**
     * Without a uid only a toast is shown and no request is sent, so the refresh or load-more
     * spinner is finished here.
     */
    private fun initData() {
        val uid = UserInfoManager.getUid()
        if (StringHelper.isEmpty(uid)) {
            Toast.makeText(activity!!, "请登录后查看分享的商品", Toast.LENGTH_SHORT).show()
            onEndLoading()
        } else {
            // A new presenter is created for every request; it is given the uid, the location held
            // in MyApplication and the current page.
            ShareProductPresenter(this).onShareProduct(
                uid,
                MyApplication.mLat,
                MyApplication.mLon,
                nowPage
            )
        }
    }

    override fun onStartLoading() {}

    /**
     * Finishes only the spinner that is running, so it works after either a refresh or a
     * load-more.
     */
    override fun onEndLoading() {
        if (mRecyclerViewSrl!!.isRefreshing) {
            mRecyclerViewSrl!!.finishRefresh()
        }
        if (mRecyclerViewSrl!!.isLoading) {
            mRecyclerViewSrl!!.finishLoadMore()
        }
    }

    override fun onShareProductSuccess(data: ShareProductBean?) {
        if (data == null) return
        // A null response or a null dataList returns at once, leaving the list and nowPage
        // unchanged.
        val dataList: List<ShareProductBean.DataListBean?> = data.dataList ?: return
        val totalPage: Int = data.totalPage
        // Clearing for page 1 makes mList empty, which sends the code into the rebuild branch, so
        // a refresh always gets a new adapter and layout manager.
        if (nowPage == 1) {
            mList.clear()
        }
        val mAdapter = mAdapter
        // Example: page 1 with 10 items fills mList and builds the adapter, then page 2 goes to
        // setNotify. If page 1 came back empty, page 2 also takes the rebuild branch.
        if (mList.size == 0 || mAdapter == null) {
            mList.addAll(dataList)
            this.mAdapter = ShareProductAdapter(activity!!, mList)
            mRecyclerView!!.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            mRecyclerView!!.adapter = this.mAdapter
            this.mAdapter!!.setOnItemClickListener { bean: ShareProductBean.DataListBean?, _: Int ->
                val intent = Intent(
                    activity, ProductDetailActivity::class.java
                )
                // The clicked bean's id is passed as "productId" to the detail screen.
                intent.putExtra("productId", bean!!.id)
                startActivity(intent)
            }
        } else {
            mAdapter.setNotify(dataList)
        }
        // With totalPage 3, reaching nowPage 3 sets no-more-data; a totalPage of 0 also matches,
        // because nowPage is at least 1.
        if (totalPage == 1 || nowPage >= totalPage) {
            mRecyclerViewSrl!!.setNoMoreData(true)
        }
    }

    override fun onLoadError(msg: String?) {
        // A failed refresh at page 1 leaves nowPage at 1, so the next pull still asks for the
        // first page.
        if (nowPage > 1) {
            nowPage -= 1
        }
    }
}
