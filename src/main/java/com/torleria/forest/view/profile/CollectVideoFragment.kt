/*
 * Loads the user's collected videos page by page, passing the user id and the location stored in
 * MyApplication, and shows them in a ListView with pull-to-refresh and load-more. mNowPage ties
 * the handlers together: refresh resets it to 1, load-more raises it, a failed request lowers it
 * again, and each success reads it to choose between rebuilding the list and handing new items to
 * the adapter. Tapping a row opens the video detail screen with that row's item.
 */
package com.torleria.forest.view.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torleria.forest.MyApplication
import com.torleria.forest.R
import com.torleria.forest.adapter.SearchResultVideoAdapter
import com.torleria.forest.base.BaseLazyFragment
import com.torleria.forest.bean.VideoListBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.mvp.contract.CollectVideoContract
import com.torleria.forest.mvp.presenter.CollectVideoPresenter
import com.torleria.forest.view.home.VideoDetailActivity

class CollectVideoFragment : BaseLazyFragment(),CollectVideoContract.View  {

    private var mNowPage = 1
    private lateinit var mListView: ListView
    private val mList = ArrayList<VideoListBean.DataListBean>()
    private var mAdapter: SearchResultVideoAdapter? = null
    private lateinit var mListViewSrl: SmartRefreshLayout

    override fun onActivityCreateds(view: View, savedInstanceState: Bundle?) {
        initView(view)
        loadData()
    }

    private fun initView(view: View) {
        mListView = view.findViewById(R.id.collectVideo_ListView)
        mListViewSrl = view.findViewById(R.id.collectVideo_srl)
        // Listeners are attached here, before the first loadData call.
        initClick()
    }

    private fun initClick() {
        //刷新
        mListViewSrl.setOnRefreshListener {
            mNowPage = 1
            mListViewSrl.resetNoMoreData()
            loadData()
        }
        //加载
        mListViewSrl.setOnLoadMoreListener {
            ++mNowPage
            loadData()
        }
        //跳转视频详情页面
        mListView.setOnItemClickListener { _: AdapterView<*>?, _: View, position: Int,_: Long ->
            val videoDetailBean = mList[position]
            startActivity(Intent(activity!!,VideoDetailActivity::class.java).putExtra("videoDetail",videoDetailBean))
        }
    }

    private fun loadData() {
        CollectVideoPresenter(this).onGetCollectVideo(UserInfoManager.getUid(), MyApplication.mLon, MyApplication.mLat, mNowPage)
    }

    override fun onGetCollectVideoSuccess(bean: VideoListBean?) {
        bean?.apply {
            // An empty first page clears the list and turns off load-more.
            if (mNowPage == 1 && (dataList == null || dataList.isEmpty())) {
                mList.clear()
                // A new adapter over the now empty list makes the ListView show no rows.
                mAdapter = SearchResultVideoAdapter(activity!!, mList)
                mListView.adapter = mAdapter
                mListViewSrl.setNoMoreData(true)
            }
            // Otherwise nothing is updated unless the response has at least one page and at least one item.
            if (totalPage > 0 && dataList != null && dataList.size >0){
                // These locals shadow the bean's properties; the checks above already rule out the
                // null case.
                val dataList = dataList?: return@apply
                val totalPage = totalPage
                if (mNowPage == 1) mList.clear()
                // After page 1 clears the list this check fails, so the first page always rebuilds
                // the adapter; later pages go to updateDataNotify.
                if (mList.size != 0&&mAdapter != null){
                    mAdapter!!.updateDataNotify(dataList)
                }else{
                    mList.addAll(dataList)
                    //set adapter
                    mAdapter = SearchResultVideoAdapter(activity!!, mList)
                    mListView.adapter = mAdapter
                }
                // For example, page 2 of 2 marks the end; a later page that comes back empty
                // changes nothing here and leaves load-more on.
                if (mNowPage >= totalPage){
                    mListViewSrl.setNoMoreData(true)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_collect_video
    }

    override fun onStartLoading() {

    }

    override fun onLoadError(msg: String?) {
        // A failed load-more returns to the last loaded page so it can be requested again.
        if (mNowPage > 1) mNowPage--
    }

    override fun onEndLoading() {
        if (mListViewSrl.isLoading) mListViewSrl.finishLoadMore()
        if (mListViewSrl.isRefreshing) mListViewSrl.finishRefresh()

    }

    override fun eventMessageOk(message: EventMessage) {
        // Only the page counter is reset; no reload is started here.
        if (message.eventType == "search_keyword"){
            mNowPage = 1
        }
    }
}
