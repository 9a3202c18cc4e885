/*
 * Shows the logged-in user's shared videos in a paged list with pull-to-refresh and load-more.
 * onActivityCreateds finds the views, wires the refresh, load-more and item-click listeners, then
 * requests the current page through a new ShareVideoPresenter. The page counter mNowPage is shared
 * by all of these. Refresh resets it to 1, load-more raises it before requesting, and onLoadError
 * lowers it again. onShareVideoSuccess either builds the adapter over mList or hands the new page
 * to the adapter, and turns off load-more once the current page reaches totalPage.
 */
package com.torleria.forest.view.profile

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ListView
import android.widget.Toast
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torleria.forest.MyApplication
import com.torleria.forest.R
import com.torleria.forest.adapter.SearchResultVideoAdapter
import com.torleria.forest.base.BaseLazyFragment
import com.torleria.forest.bean.VideoListBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.mvp.contract.ShareVideoContract
import com.torleria.forest.mvp.presenter.ShareVideoPresenter
import com.torleria.forest.view.home.VideoDetailActivity
import java.io.Serializable

/*
 *  描述: 分享的视频fragment
 */

class ShareVideoFragment : BaseLazyFragment(), ShareVideoContract.View {

    private var mListView:ListView? = null
    private var mListViewSrl:SmartRefreshLayout? = null
    /**
     * Item clicks look up rows by position in this list, and the adapter is constructed over it.
     */
    private var mList = arrayListOf<VideoListBean.DataListBean>()
    private var mAdapter:SearchResultVideoAdapter? = null
    /**
     * One-based page number sent with each request.
     */
    private var mNowPage = 1

    override fun onActivityCreateds(view: View, savedInstanceState: Bundle?) {
        initView(view)
        loadData()
    }

    @SuppressLint("InflateParams")
    private fun initView(view: View) {
        mListView = view.findViewById(R.id.collectVideo_ListView)
        mListViewSrl = view.findViewById(R.id.collectVideo_srl)

        initClick()
    }

    private fun initClick() {
        mListViewSrl!!.setOnRefreshListener {
            mNowPage = 1
            // Turns load-more back on after a previous last page switched it off.
            mListViewSrl!!.resetNoMoreData()
            loadData()
        }
        mListViewSrl!!.setOnLoadMoreListener {
            // Raised before the request, so if the load fails, onLoadError lowers it back and the
            // next pull asks for the same page.
            mNowPage++
            loadData()
        }
        mListView!!.setOnItemClickListener { _, _, position, _ ->
            val bean = mList[position]
            val intent = Intent(activity!!, VideoDetailActivity::class.java)
            intent.putExtra("videoDetail", bean as Serializable)
            startActivity(intent)
        }
    }

    private fun loadData() {
        val mUid = UserInfoManager.getUid()
        //如果没有登录
        if (StringHelper.isEmpty(mUid)) {
            Toast.makeText(activity!!, "请登录后查看分享的视频", Toast.LENGTH_SHORT).show()
            // No request is made here, so the refresh or load-more indicator is stopped directly
            // or it would keep spinning.
            finishLoading()
        } else {
            // A fresh presenter is made per request, and the reply arrives in onShareVideoSuccess
            // or onLoadError.
            ShareVideoPresenter(this).onShareVideo(mUid,
                    MyApplication.mLat,
                    MyApplication.mLon,
                    mNowPage)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_collect_video

    private fun finishLoading() {
        // Both are finished because either gesture may have started this load.
        mListViewSrl?.finishRefresh()
        mListViewSrl?.finishLoadMore()
    }

    override fun onShareVideoSuccess(bean: VideoListBean?) {
        finishLoading()
        if (bean != null) {
            // An empty first page clears the list and turns off load-more.
            if (mNowPage == 1 && bean.dataList.isNullOrEmpty()) {
                mList.clear()
                mAdapter?.notifyDataSetChanged()
                mListViewSrl?.setNoMoreData(true)
            }
            // Only a page with items and a positive totalPage changes the list, so a non-empty
            // page reporting totalPage 0 is ignored.
            if (bean.totalPage > 0 && (bean.dataList?.size ?: 0) > 0) {
                val dataList = bean.dataList ?: return
                val totalPage = bean.totalPage
                if (mNowPage == 1) {
                    mList.clear()
                }
                //如果集合为0
                if (mList.size == 0 || mAdapter == null) {
                    mList.addAll(dataList)
                    mAdapter = SearchResultVideoAdapter(activity!!, mList)
                    mListView!!.adapter = mAdapter
                } else {
                    mAdapter!!.updateDataNotify(dataList)
                }
                // mNowPage counts from 1, so with totalPage 3 the third load turns off load-more;
                // an empty first page is handled above.
                if (mNowPage >= totalPage) {
                    //已经是最后一页
                    mListViewSrl!!.setNoMoreData(true)
                }
            }
        }
    }


    override fun onStartLoading() {

    }

    override fun onEndLoading() {

    }

    override fun onLoadError(msg: String) {
        finishLoading()
        // Page 1 is never lowered, so the counter stays at least 1, and a failed load of page 3
        // returns it to 2.
        if (mNowPage > 1) {
            mNowPage--
        }
        context?.let { Toast.makeText(it, msg, Toast.LENGTH_SHORT).show() }
    }

    override fun eventMessageOk(message: EventMessage) {
        val eventType = message.eventType
        when (eventType) {
            "search_keyword" -> {
                // Only the counter is reset, and no reload starts here.
                mNowPage = 1
            }
        }
    }
}
