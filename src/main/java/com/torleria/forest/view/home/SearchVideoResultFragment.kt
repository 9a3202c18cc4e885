/*
 * Shows the video search results for one keyword as a paged, pull-to-refresh list that can be
 * sorted by likes or distance. Every refresh, load-more and sort tap goes through
 * sortWithVideoSearch, which picks the page number and asks a new VideoListPresenter for that
 * page. The results are handled by the VideoListContract.View callbacks below, which fill mList
 * and the adapter. nowPage, isLoadMore and mType are shared by all these paths, so the page a
 * request asks for depends on which listener set isLoadMore just before it. A "search_keyword"
 * event resets the keyword and sort state and starts a new refresh.
 */
package com.torleria.forest.view.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torleria.forest.MyApplication
import com.torleria.forest.R
import com.torleria.forest.adapter.SearchResultVideoAdapter
import com.torleria.forest.base.BaseLazyFragment
import com.torleria.forest.bean.VideoListBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.mvp.contract.VideoListContract
import com.torleria.forest.mvp.presenter.VideoListPresenter

/**
 *  @desc: 视频搜索列表
 **/
class SearchVideoResultFragment:BaseLazyFragment(),VideoListContract.View {
    private var mAdapter:SearchResultVideoAdapter? = null
    /**
     * Page last requested: it starts at 1, refreshes and sort taps reset it to 1, load-more raises
     * it and onLoadError lowers it again.
     */
    private var nowPage = 1
    /**
     * Remembered so that refresh and load-more repeat the last chosen kind of query.
     */
    private var mType = 0//0是默认的按名称搜索, 1是根据地址搜索 2是根据点赞数排序 3是根据距离排序
    private var key = ""
    private var sortLoveFlag = "0" //0是默认的排序方式,1是由多到少排序,2是由少到多排序
    private var sortDistanceFlag = "0" //0是默认的排序方式,3和4是两个方向的排序
    /**
     * Read and then set back to true by sortWithVideoSearch. True means the next request is the
     * following page and false means page 1, so listeners that start a fresh query set it to false
     * right before calling.
     */
    private var isLoadMore = true
    private var sortCity = "" //市
    private lateinit var sortByCity:LinearLayout
    private lateinit var sortByLove:LinearLayout
    private lateinit var sortByLoveImg:ImageView
    private lateinit var sortByDistance:LinearLayout
    private lateinit var sortByDistanceImg:ImageView
    private lateinit var mListView:ListView
    private lateinit var mListViewSrl:SmartRefreshLayout
    private lateinit var emptyView:TextView
    /**
     * Backing list handed to SearchResultVideoAdapter and sent as JSON to the detail screen; it is
     * cleared only when a page-1 result arrives.
     */
    private var mList = ArrayList<VideoListBean.DataListBean>()
    override fun getLayoutId(): Int {
        return R.layout.fragment_search_video_result
    }
    override fun onActivityCreateds(view: View, savedInstanceState: Bundle?) {
        // Needs a "searchKeyWord" argument; arguments!! throws if the fragment was created without
        // arguments.
        key = arguments!!.getString("searchKeyWord").toString()
        initView(view)
        // Fires the refresh listener, so the first load goes through sortWithVideoSearch with
        // mType 0 and page 1.
        mListViewSrl.autoRefresh()
    }
    private fun initView(view:View){
        sortByCity = view.findViewById(R.id.videoSearchVideo_city_group)
        sortByLove = view.findViewById(R.id.videoSearchVideo_love_group)
        sortByDistance = view.findViewById(R.id.videoSearchVideo_distance_group)
        mListView = view.findViewById(R.id.videoSearchVideo_ListView)
        mListViewSrl = view.findViewById(R.id.videoSearchVideo_srl)
        sortByLoveImg = view.findViewById(R.id.videoSearchVideo_love_sortImage)
        sortByDistanceImg = view.findViewById(R.id.videoSearchVideo_distance_sortImage)
        emptyView = view.findViewById(R.id.videoSearchVideo_ListView_empty)
        // Listeners are attached only after every view field is assigned, because they read those
        // lateinit fields.
        initClick()
    }
    private fun initClick(){
        sortByCity.setOnClickListener {
            isLoadMore = false
        }
        sortByLove.setOnClickListener {
            isLoadMore = false
            // Each tap moves the like sort one step: "0" to "1" with the down icon, "1" to "2"
            // with the up icon, "2" back to "0" with the no-sort icon. Then page 1 is requested
            // with mType 2.
            when (sortLoveFlag) {
                "0" -> {
                    sortLoveFlag = "1"
                    sortByLoveImg.setImageResource(R.mipmap.icon_sort_down)
                }
                "1" -> {
                    sortLoveFlag = "2"
                    sortByLoveImg.setImageResource(R.mipmap.icon_sort_up)
                }
                "2" -> {
                    sortLoveFlag = "0"
                    sortByLoveImg.setImageResource(R.mipmap.icon_no_sort)
                }
            }
            sortWithVideoSearch(2)
        }
        sortByDistance.setOnClickListener {
            isLoadMore = false
            // Same three-step cycle for distance, but with the flag values "0", "3" and "4",
            // followed by a page-1 request with mType 3.
            when (sortDistanceFlag) {
                "0" -> {
                    sortDistanceFlag = "3"
                    sortByDistanceImg.setImageResource(R.mipmap.icon_sort_down)
                }
                "3" -> {
                    sortDistanceFlag = "4"
                    sortByDistanceImg.setImageResource(R.mipmap.icon_sort_up)
                }
                "4" -> {
                    sortDistanceFlag = "0"
                    sortByDistanceImg.setImageResource(R.mipmap.icon_no_sort)
                }
            }
            sortWithVideoSearch(3)
        }
        // Pull-down refresh repeats the current kind of query from page 1.
        mListViewSrl.setOnRefreshListener{
            isLoadMore = false
            sortWithVideoSearch(mType)
        }
        // Pull-up asks for the next page of the same kind of query.
        mListViewSrl.setOnLoadMoreListener {
            isLoadMore = true
            sortWithVideoSearch(mType)
        }
        mListView.setOnItemClickListener { _, _, position, _ ->
            val videoBean = mList[position]
            // The detail screen receives the keyword, the current page, the tapped index and the
            // whole loaded list as JSON.
            val videoDetailIntent = Intent(activity!!, HotVideoActivity::class.java)
            videoDetailIntent.putExtra("videoId",videoBean.id)
            videoDetailIntent.putExtra("videoType",0) //0是视频搜索
            videoDetailIntent.putExtra("searchContent",key)
            videoDetailIntent.putExtra("page",nowPage)
            videoDetailIntent.putExtra("index",position)
            videoDetailIntent.putExtra("videoList", Gson().toJson(mList))
            startActivity(videoDetailIntent)
        }
    }
    /**
     * Chooses the page and the presenter call for one request. Example: after page 2 has loaded,
     * load-more leaves isLoadMore true, so nowPage becomes 3; a sort tap sets it to false, so
     * nowPage becomes 1.
     */
    private fun sortWithVideoSearch(type:Int){
        mType = type
        if(isLoadMore){
            nowPage++
        }else{
            nowPage = 1
        }
        // Reset so that a request no listener marked as fresh counts as load-more by default.
        isLoadMore = true
        // A new presenter is built for every request.
        val presenter = VideoListPresenter(this)
        when(mType){
            0->{
                presenter.onSearchVideoByName(MyApplication.mLon,MyApplication.mLat,UserInfoManager.getUid(),
                    key,nowPage)
            }
            1->{
                presenter.onGetVideoListWithCity(MyApplication.mLon,MyApplication.mLat,UserInfoManager.getUid(),
                    key,sortCity,nowPage)
            }
            2->{
                //点赞
                if(!StringHelper.isEmpty(sortCity)){
                    presenter.onGetVideoListWithCity(MyApplication.mLon,MyApplication.mLat,UserInfoManager.getUid(),
                        key,sortCity,sortLoveFlag,nowPage)
                }else{
                    presenter.onGetVideoListWithFlag(MyApplication.mLon,MyApplication.mLat,UserInfoManager.getUid(),
                        key,sortLoveFlag,nowPage)
                }
            }
            3->{
                if(!StringHelper.isEmpty(sortCity)){
                    presenter.onGetVideoListWithCity(MyApplication.mLon,MyApplication.mLat,UserInfoManager.getUid(),
                        key,sortCity,sortDistanceFlag,nowPage)
                }else{
                    presenter.onGetVideoListWithFlag(MyApplication.mLon,MyApplication.mLat,UserInfoManager.getUid(),
                        key,sortDistanceFlag,nowPage)
                }
            }
            else->{
                // Any unknown type falls back to the plain name search.
                presenter.onSearchVideoByName(MyApplication.mLon,MyApplication.mLat,UserInfoManager.getUid(),
                    key,nowPage)
            }
        }
    }
    override fun onLoadError(msg: String) {
        // Undoes the increment of a failed load-more, so the next pull asks for the same page
        // again. For example, a failed page 3 leaves nowPage at 2. Page 1 is never lowered.
        if(nowPage > 1){
            nowPage--
        }
    }

    override fun onStartLoading() {
    }

    override fun onGetVideoListSuccess(bean: VideoListBean?) {
        if(bean != null){
            // A page-1 result replaces everything: the list is emptied and the adapter is dropped,
            // so a new adapter is built below.
            if(nowPage == 1){
                mList.clear()
                mAdapter = null
                mListView.adapter = null
            }
            if(bean.totalPage > 0){
                if((bean.dataList?.size ?: 0) > 0){
                    // Stops early on a null list.
                    val it = bean.dataList?:return
                    val pages = bean.totalPage
                    isLoadMore = true
                    // A new adapter is made only when nothing is loaded yet. Later pages go to
                    // updateDataNotify instead of being added to mList here.
                    if(mList.size == 0 || mAdapter == null){
                        mList.addAll(it)
                        mAdapter = SearchResultVideoAdapter(activity!!,mList)
                        mListView.adapter = mAdapter
                    }else{
                        mAdapter!!.updateDataNotify(it)
                    }
                    // Example: with totalPage 3 and nowPage 3, further load-more is turned off.
                    if(nowPage >= pages){
                        mListViewSrl.setNoMoreData(true)
                    }
                }
            }
        }
        // Runs on every callback, even for a null bean or an empty page, so the empty hint always
        // follows what mList holds now.
        if(mList.size > 0){
            emptyView.visibility = View.GONE
        }else{
            emptyView.visibility = View.VISIBLE
        }
    }

    override fun onEndLoading() {
        // Ends whichever indicator started this request, the refresh one or the load-more one.
        if (mListViewSrl.isRefreshing) {
            mListViewSrl.finishRefresh()
        }

        if (mListViewSrl.isLoading) {
            mListViewSrl.finishLoadMore()
        }
    }
    override fun eventMessageOk(message: EventMessage) {
        when(message.eventType){
            "search_keyword"->{
                val data = message.eventBundle
                // Only the "type0" variant is handled; other types are ignored.
                when(data.getString("type")){
                    "type0"->{
                        //搜索关键词
                        key = data.getString("content").toString()
                        // The sort flags and icons go back to unsorted, but mType is kept, so the
                        // refresh reuses the last kind of query with flag "0".
                        isLoadMore = false
                        nowPage = 1
                        sortLoveFlag = "0"
                        sortDistanceFlag = "0"
                        sortByLoveImg.setImageResource(R.mipmap.icon_no_sort)
                        sortByDistanceImg.setImageResource(R.mipmap.icon_no_sort)
                        mListViewSrl.autoRefresh()
                    }
                }
            }
        }
    }
}
