/*
 * Loads the user's collected products page by page through a presenter and shows them in a
 * two-column staggered grid, with pull-to-refresh and load-more. nowPage is the shared state:
 * refresh sets it to 1, load-more raises it, a failed load lowers it again, and each success reads
 * it to decide whether to rebuild the list or hand new items to the adapter. After each request,
 * onEndLoading stops whichever refresh or load-more animation is running.
 */
package com.torleria.forest.view.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torleria.forest.R
import com.torleria.forest.adapter.CollectProductAdapter
import com.torleria.forest.base.BaseLazyFragment
import com.torleria.forest.bean.CollectProductBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.mvp.contract.CollectProductContract
import com.torleria.forest.mvp.presenter.CollectProductPresenter
import com.torleria.forest.view.home.ProductDetailActivity

class CollectProductFragment : BaseLazyFragment(),CollectProductContract.View {

    private var nowPage = 1    //当前页
    private lateinit var mRecyclerView: RecyclerView
    private val mList = mutableListOf<CollectProductBean.DataListBean>()
    private var mAdapter: CollectProductAdapter? = null
    private lateinit var mRecyclerViewSrl: SmartRefreshLayout

    override fun onActivityCreateds(view: View, savedInstanceState: Bundle?) {
        initView(view)
        initData()
        initClick()
    }

    private fun initClick() {
        //刷新
        mRecyclerViewSrl.setOnRefreshListener {
            nowPage = 1
            mRecyclerViewSrl.resetNoMoreData()
            initData()
        }
        //加载
        mRecyclerViewSrl.setOnLoadMoreListener {
            // The page is raised before the request; onLoadError undoes this if the request fails,
            // so the next load-more asks for the same page.
            ++nowPage
            initData()
        }
    }

    private fun initView(view: View) {
        mRecyclerViewSrl = view.findViewById(R.id.collectSearchProduct_Srl)
        mRecyclerView = view.findViewById(R.id.collectSearchProduct_rv)
    }

    private fun initData() {
        // A new presenter is created for every request.
        CollectProductPresenter(this).onGetCollectProduct(UserInfoManager.getUid(),nowPage)
    }

    override fun onGetCollectProductSuccess(bean: CollectProductBean?) {
        bean?.let {
            val dataList = it.dataList ?: return@let
            val totalPage = it.totalPage
            // Page 1 empties the list, so the size check below then fails and the adapter and
            // layout manager are built again from the fresh data.
            if (nowPage == 1) mList.clear()
            if (mList.size != 0&&mAdapter != null){
                mAdapter!!.setNotify(dataList)
            }else{
                mList.addAll(dataList)
                //初始化adapter
                mAdapter = CollectProductAdapter(activity!!,mList)
                //init layoutManager
                mRecyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                //set adapter
                mRecyclerView.adapter = mAdapter
                //条目点击跳转
                mAdapter!!.setOnItemClickListener { itemBean, _ ->
                    val proId = itemBean!!.id
                    startActivity(Intent(activity!!,ProductDetailActivity::class.java).putExtra("productId",proId))
                }
            }
            // Turns off load-more once the last page has arrived, for example nowPage 3 with
            // totalPage 3; a totalPage of 0 also stops it, since 1 >= 0.
            if (totalPage == 1 || nowPage >= totalPage){
                mRecyclerViewSrl.setNoMoreData(true)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_collect_product
    }

    override fun onStartLoading() {

    }

    override fun onLoadError(msg: String?) {
        if (nowPage > 1) --nowPage
    }

    override fun onEndLoading() {
        if (mRecyclerViewSrl.isRefreshing) mRecyclerViewSrl.finishRefresh()
        if (mRecyclerViewSrl.isLoading) mRecyclerViewSrl.finishLoadMore()
    }
}
