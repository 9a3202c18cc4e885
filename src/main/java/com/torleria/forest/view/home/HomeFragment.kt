/*
 * Builds a home screen: a two-column staggered video grid whose first row is a header view holding
 * a city label, six shortcut buttons, a banner ViewPager and three buying-request rows.
 * VideoListPresenter fills the grid page by page and reports back through onGetVideoListSuccess,
 * onLoadError and onEndLoading, while HomeDataPresenter fills the header through
 * onGetHomeDataSuccess. The fields page and isLoadingMore link pull-to-refresh and load-more to
 * those callbacks: load-more raises page before asking, and a failed load-more lowers it again. A
 * Handler moves the banner on every switchTime milliseconds; it is started when banners load and
 * on later resumes, and stopped by touch, banner clicks and onStop. A one-shot AMapLocationClient
 * writes the position into MyApplication and then reloads everything from page 1.
 */
package com.torleria.forest.view.home

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager

import com.amap.api.location.AMapLocationClient
import com.bumptech.glide.Glide
import com.donkingliang.headerviewadapter.adapter.HeaderViewAdapter
import com.google.gson.Gson
import com.hjq.permissions.XXPermissions
import com.orhanobut.logger.Logger
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torleria.forest.MyApplication
import com.torleria.forest.R
import com.torleria.forest.adapter.HomeTopViewPagerAdapter
import com.torleria.forest.adapter.HomeVideoAdapter
import com.torleria.forest.base.BaseLazyFragment
import com.torleria.forest.bean.HomeDataBean
import com.torleria.forest.bean.VideoListBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.DialogFragmentUtils
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.helper.glide.GlideHelper
import com.torleria.forest.mvp.contract.HomeDataContract
import com.torleria.forest.mvp.contract.VideoListContract
import com.torleria.forest.mvp.presenter.HomeDataPresenter
import com.torleria.forest.mvp.presenter.VideoListPresenter
import com.torleria.forest.view.dialog.ShareDialogFragment
import com.torleria.forest.view.home.logistics.TransportActivity
import com.torleria.forest.view.live.LiveListActivity
import com.torleria.forest.view.login.LoginActivity

class HomeFragment : BaseLazyFragment(), VideoListContract.View, HomeDataContract.View {

    /**
     * Inflated in initView with no parent and added to the grid as its header; the header widgets
     * are looked up from this view, not from the fragment layout.
     */
    private var headView: View? = null
    private var mVideoRecyclerView: RecyclerView? = null
    private var mVideoRecyclerViewSrl: SmartRefreshLayout? = null
    private var homeVideoAdapter: HomeVideoAdapter? = null
    /**
     * 1-based page of the video list most recently requested. It is reset to 1 by refresh, login,
     * a new location and refresh_main_video, raised by load-more, lowered by onLoadError during
     * load-more, and clamped to totalPage on success.
     */
    private var page: Int = 1
    /**
     * True only from a load-more request until its success or error, so onLoadError knows whether
     * page was pre-incremented and must be rolled back.
     */
    private var isLoadingMore: Boolean = false
    /**
     * The same instance is handed to HomeVideoAdapter; the item click handler reads it as the grid
     * contents when building the list sent to HotVideoActivity.
     */
    private var homeVideoList = arrayListOf<VideoListBean.DataListBean>()
    private var mViewPager: ViewPager? = null
    private var homeShare: LinearLayout? = null
    private var homeCity: TextView? = null
    private var homeHeaderLive: LinearLayout? = null
    private var mHomeBtn1: ImageView? = null
    private var mHomeBtn2: ImageView? = null
    private var mHomeBtn3: ImageView? = null
    private var mHomeBtn4: ImageView? = null
    private var mHomeBtn5: ImageView? = null
    private var mHomeBtn6: ImageView? = null
    /**
     * The first onResume comes before any banners are loaded, and initSlideshow schedules its own
     * tick, so only later resumes restart the auto-switch.
     */
    private var isFirstResume = true
    private var locationClient: AMapLocationClient? = null
    /**
     * Pager index the next tick moves to. onPageSelected copies the shown page into it, so after a
     * manual swipe auto-switching continues from that page.
     */
    private var currentPosition = 0
    private val switchTime = 3500L
    /**
     * Set only by initSlideshow, false when there is at most one banner; onResume reads it to
     * decide whether to restart the ticks.
     */
    private var isNeedSwitch = true
    /**
     * Built with the looper of the thread creating the fragment. Message 0 is one tick: advance,
     * clear every pending message, move the pager, then queue the next tick. If several ticks were
     * queued (for example by initSlideshow and onResume), the first to fire clears the rest, so
     * only one chain of ticks survives.
     */
    private val mHandler: Handler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    currentPosition++
                    mHandler.removeMessages(0)
                    mHandler.removeCallbacksAndMessages(null)
                    mViewPager?.apply { setCurrentItem(currentPosition) }
                    mHandler.sendEmptyMessageDelayed(0, switchTime)
                }
                else -> {
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    /**
     * initView must run first because initClick and the adapter setup use the views it finds with
     * !!. The video adapter is built once per fragment instance and reused if the view is
     * recreated, but a new HeaderViewAdapter is wrapped around it each time with the freshly
     * inflated header.
     */
    override fun onActivityCreateds(view: View, savedInstanceState: Bundle?) {
        initView(view)
        if (homeVideoAdapter == null) {
            homeVideoList.clear()
            homeVideoAdapter = HomeVideoAdapter(requireActivity(), homeVideoList)
        }
        val header = HeaderViewAdapter(homeVideoAdapter)
        header.addHeaderView(headView)
        mVideoRecyclerView!!.layoutManager =
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        mVideoRecyclerView!!.adapter = header
        initData()
        initClick(view)
    }

    /**
     * Looks up the header widgets and sets the city label from the cached location in
     * MyApplication.
     */
    private fun initView(view: View) {
        headView = LayoutInflater.from(requireActivity()).inflate(R.layout.home_hearder_view, null)
        homeCity = headView!!.findViewById(R.id.home_city)
        homeShare = headView!!.findViewById(R.id.home_share)
        homeHeaderLive = headView!!.findViewById(R.id.home_header_live)
        val imageView = headView!!.findViewById<ImageView>(R.id.home_hot_recommend_hand)
        Glide.with(this).load(R.drawable.home_hand).into(imageView)
        mHomeBtn1 = headView!!.findViewById(R.id.homeHeader_btn1)
        mHomeBtn2 = headView!!.findViewById(R.id.homeHeader_btn2)
        mHomeBtn3 = headView!!.findViewById(R.id.homeHeader_btn3)
        mHomeBtn4 = headView!!.findViewById(R.id.homeHeader_btn4)
        mHomeBtn5 = headView!!.findViewById(R.id.homeHeader_btn5)
        mHomeBtn6 = headView!!.findViewById(R.id.homeHeader_btn6)
        mViewPager = headView!!.findViewById(R.id.home_viewpager)
        mVideoRecyclerView = view.findViewById(R.id.home_video_rv)
        mVideoRecyclerViewSrl = view.findViewById(R.id.home_hot_recommend_srl)

        // If any of latitude, longitude or city is missing, the label shows the tap-to-locate
        // prompt instead of a city; tapping it is handled in initClick.
        if (StringHelper.isEmpty(MyApplication.mLat)
                || StringHelper.isEmpty(MyApplication.mLon)
                || StringHelper.isEmpty(MyApplication.mLocationCity)
        ) {
            homeCity!!.text = "点击定位"
            homeCity!!.setTextColor(Color.parseColor("#EB2B35"))
        } else {
            homeCity!!.text = MyApplication.mLocationCity
            homeCity!!.setTextColor(Color.parseColor("#14956A"))
        }
    }

    /**
     * Requests the current page of videos and the header data together; callers set page to 1
     * first when they want a full reload.
     */
    private fun initData() {
        initGetGridViewData(page)
        initGetHomeData()
    }

    private fun initGetHomeData() {
        HomeDataPresenter(this).onGetHomeData(
            UserInfoManager.getUid(),
            MyApplication.mLocationCityDetail
        )
    }

    /**
     * The parameter shadows the field, so load-more can pass ++page. A new presenter is created
     * for each request.
     */
    private fun initGetGridViewData(page: Int) {
        VideoListPresenter(this).onGetVideoList(
            MyApplication.mLon,
            MyApplication.mLat,
            UserInfoManager.getUid(),
            page
        )
    }

    /**
     * home_share and home_header_live are looked up in the fragment layout, not in headView, so
     * those ids must exist in fragment_home or setOnClickListener throws.
     */
    private fun initClick(view: View) {
        view.findViewById<LinearLayout>(R.id.home_share).setOnClickListener {
            var bundle = Bundle()
            bundle.putString("type", "shareApp")
            DialogFragmentUtils.showDialog(
                requireActivity(),
                bundle,
                "ShareDialogFragment",
                ShareDialogFragment(),
                true
            )
        }

        // Without a uid the user is sent to login first; the live list opens only for a logged-in
        // user.
        view.findViewById<LinearLayout>(R.id.home_header_live).setOnClickListener {
            if (StringHelper.isEmpty(UserInfoManager.getUid())) {
                showToast("请登录后再操作")
                startActivity(Intent(requireActivity(), LoginActivity::class.java))
            } else {
                startActivity(Intent(requireActivity(), LiveListActivity::class.java))
            }
        }

        // A location fix is started only when both fine and coarse location are granted. Otherwise
        // it posts an EventBus request for the permission, and nothing here waits for the result.
        homeCity!!.setOnClickListener {
            if (XXPermissions.isGranted(
                    requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            ) {
                getOnceLocation()
            } else {
                //请求权限
                EventBusHelper.getInstance().postOk("main_require_location_permission")
            }
        }

        headView!!.findViewById<LinearLayout>(R.id.home_search).setOnClickListener {
            startActivity(Intent(requireActivity(), SearchActivity::class.java))
        }
        // The four video shortcuts differ only in the videoType extra: button 5 sends 1, button 6
        // sends 6, button 1 sends 2 and button 2 sends 3.
        mHomeBtn5!!.setOnClickListener {
            try {
                val intent = Intent(requireActivity(), VideoActivity::class.java)
                intent.putExtra("videoType", 1)
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        mHomeBtn6!!.setOnClickListener {
            try {
                val intent = Intent(requireActivity(), VideoActivity::class.java)
                intent.putExtra("videoType", 6)
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        mHomeBtn1!!.setOnClickListener {
            try {
                val intent = Intent(requireActivity(), VideoActivity::class.java)
                intent.putExtra("videoType", 2)
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        mHomeBtn2!!.setOnClickListener {
            try {
                val intent = Intent(requireActivity(), VideoActivity::class.java)
                intent.putExtra("videoType", 3)
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        mHomeBtn3!!.setOnClickListener {
            startActivity(Intent(requireActivity(), ShopActivity::class.java))
        }
        mHomeBtn4!!.setOnClickListener {
            startActivity(Intent(requireActivity(), TransportActivity::class.java))
        }

        // A refresh also posts main_send_location, one of the events eventMessageOk handles by
        // getting a new fix, which reloads again from page 1 once a city is found.
        mVideoRecyclerViewSrl!!.setOnRefreshListener {
            EventBusHelper.getInstance().postOk("main_send_location")
            EventBusHelper.getInstance().postOk("refresh_msg_count")
            page = 1
            initData()
        }
        // Pre-increment: from page 1 this asks for page 2. If that fails, onLoadError brings page
        // back to 1.
        mVideoRecyclerViewSrl!!.setOnLoadMoreListener {
            isLoadingMore = true
            initGetGridViewData(++page)
        }
    }

    /**
     * app_login_success reloads from page 1 because both requests send the uid.
     */
    override fun eventMessageOk(message: EventMessage) {
        when (message.eventType) {
            "app_login_success" -> {
                page = 1
                initData()
            }
            "main_send_location" -> {
                // Unlike the city click, this does not ask for the permission when it is missing;
                // the event is ignored.
                if (XXPermissions.isGranted(
                        requireActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                ) {
                    getOnceLocation()
                }
            }
            "refresh_main_video" -> {
                // This reloads page 1 and resets the page field.
                page = 1
                initGetGridViewData(page)
            }
            "scroll_to_top" -> {
                // Position 0 is the header view, so this shows the top of the header.
                mVideoRecyclerView?.scrollToPosition(0)
            }
            "refresh_main_data" -> {

            }
        }
    }

    /**
     * 定位
     */
    private fun getOnceLocation() {
        // Any earlier client is destroyed first, so only one fix runs at a time. The listener
        // ignores results with an empty city, and the client keeps running until one arrives or
        // the fragment is destroyed.
        try {
            locationClient?.onDestroy()
            val client = AMapLocationClient(requireActivity()).apply {
                setLocationListener {
                    if (!StringHelper.isEmpty(it.city)) {
                        // Coordinates are stored as trimmed strings because initGetGridViewData
                        // sends MyApplication.mLon and mLat as they are.
                        MyApplication.mLon = it.longitude.toString().trim()
                        MyApplication.mLat = it.latitude.toString().trim()
                        MyApplication.mLocationCity = it.city
                        // Province, city and district joined by underscores, e.g. A, B and C give
                        // "A_B_C"; initGetHomeData sends it.
                        MyApplication.mLocationCityDetail =
                                "${it.province}_${it.city}_${it.district}"
                        Logger.d("lon:${it.longitude},lat:${it.latitude}")
                        // The label update and the reload from page 1 happen only while the header
                        // view exists.
                        homeCity?.also { textView ->
                            textView.text = it.city
                            textView.setTextColor(Color.parseColor("#14956A"))
                            page = 1
                            initData()
                        }
                        // After the first usable fix the client stops and releases itself. The
                        // field is cleared only if it still points at this client, so a newer
                        // client started meanwhile is kept.
                        stopLocation()
                        this@apply.onDestroy()
                        if (locationClient === this@apply) locationClient = null
                    }
                }
            }
            locationClient = client
            client.startLocation()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears isLoadingMore first so a later onLoadError no longer rolls back page.
     */
    override fun onGetVideoListSuccess(bean: VideoListBean?) {
        isLoadingMore = false
        // A missing or zero totalPage, or a null dataList, leaves the list unchanged; only the
        // loaders are finished below. Example: totalPage 3 with page 3 turns on no-more-data; a
        // stale page 5 is clamped to 3.
        if (bean?.totalPage != null && bean.totalPage > 0 && bean.dataList != null) {
            if (bean.totalPage <= page) {
                page = bean.totalPage
                mVideoRecyclerViewSrl!!.setNoMoreData(true)
            } else {
                mVideoRecyclerViewSrl!!.setNoMoreData(false)
            }
            val dataList = bean.dataList ?: return
            // On page 1 the old items are dropped before the new ones are added, so a refresh
            // replaces the grid instead of appending to it.
            if (page == 1) {
                homeVideoList.clear()
            }
            homeVideoAdapter!!.addData(dataList)
            // Set again on every success. The handler reads page and homeVideoList when the user
            // taps, not when it is set.
            homeVideoAdapter!!.setOnItemClickListener { position, data ->
                val intent = Intent(requireActivity(), HotVideoActivity::class.java)
                intent.putExtra("videoId", data.id)
                intent.putExtra("videoType", 0)
                intent.putExtra("page", page)
                // Sends at most 150 items before and 150 after the tapped one, and index is the
                // tapped item's place in that slice. With 400 items and position 200, items 50 to
                // 349 go and index is 150. With 300 items and position 200, items 50 to 299 go.
                // With 200 items and position 100, the whole list goes with index 100.
                val listDataAll: Int = homeVideoList.size
                val listData = arrayListOf<VideoListBean.DataListBean>()
                listData.clear()
                var positions = 150
                when {
                    position <= 150 && listDataAll >= position + 150 -> {
                        positions = position
                        for (i in 0 until position + 150) {
                            listData.add(homeVideoList[i])
                        }
                    }
                    position > 150 && listDataAll >= position + 150 -> {
                        for (i in position - 150 until position + 150) {
                            listData.add(homeVideoList[i])
                        }
                    }
                    position > 150 -> {
                        for (i in position - 150 until listDataAll) {
                            listData.add(homeVideoList[i])
                        }
                    }
                    else -> {
                        listData.addAll(homeVideoList)
                        positions = position
                    }
                }
                intent.putExtra("index", positions)
                Logger.d("listData.size():${listData.size}")
                // The slice is serialized with Gson into a JSON string extra instead of being
                // passed as objects.
                intent.putExtra("videoList", Gson().toJson(listData))
                startActivity(intent)
                // Called after startActivity with the adapter position that was tapped.
                homeVideoAdapter!!.setOnItemRefresh(position)
            }
        }
        // Each loader is finished only while it is active, so this and the same check in
        // onEndLoading can both run without conflict.
        if (mVideoRecyclerViewSrl!!.isLoading) {
            mVideoRecyclerViewSrl!!.finishLoadMore()
        }
        if (mVideoRecyclerViewSrl!!.isRefreshing) {
            mVideoRecyclerViewSrl!!.finishRefresh()
        }
    }

    /**
     * Ads and banners are applied only when non-empty, so an empty response keeps the images and
     * banners already shown. The buying list is always passed on, even when null.
     */
    override fun onGetHomeDataSuccess(dataBean: HomeDataBean?) {
        dataBean?.also {
            val adList = it.adList
            if (adList != null && adList.size > 0) {
                initBannerBtn(adList)
            }
            val bannerList = it.bannerList
            if (bannerList != null && bannerList.size > 0) {
                initSlideshow(bannerList)
            }
            val buyingList = it.buyingList
            initAskBuy(buyingList)
        }
    }

    /**
     * The three titles are blanked first so titles from an earlier load do not remain. A null list
     * makes each title open the buying list. Otherwise the first three items fill the titles, and
     * each group row opens the detail screen with that item's id. Rows past the list size stay
     * blank and keep any listener from an earlier call.
     */
    private fun initAskBuy(buyingLists: MutableList<HomeDataBean.BuyingListBean>?) {
        val tvTitle1 = headView!!.findViewById<TextView>(R.id.home_recommend_title1)
        val tvTitle2 = headView!!.findViewById<TextView>(R.id.home_recommend_title2)
        val tvTitle3 = headView!!.findViewById<TextView>(R.id.home_recommend_title3)
        val llCl1 = headView!!.findViewById<LinearLayout>(R.id.home_recommend_group1)
        val llCl2 = headView!!.findViewById<LinearLayout>(R.id.home_recommend_group2)
        val llCl3 = headView!!.findViewById<LinearLayout>(R.id.home_recommend_group3)
        val home_recommend_group4 = headView!!.findViewById<TextView>(R.id.home_recommend_group4)
        val home_recommend_image = headView!!.findViewById<ImageView>(R.id.home_recommend_image)
        // The footer text and image always open the buying list, whatever the data.
        home_recommend_group4.setOnClickListener {
            startActivity(Intent(requireActivity(), AskBuyActivity::class.java))
        }
        home_recommend_image.setOnClickListener {
            startActivity(Intent(requireActivity(), AskBuyActivity::class.java))
        }
        tvTitle1.text = ""
        tvTitle2.text = ""
        tvTitle3.text = ""
        if (buyingLists == null) {
            tvTitle1.setOnClickListener {
                startActivity(Intent(requireActivity(), AskBuyActivity::class.java))
            }
            tvTitle2.setOnClickListener {
                startActivity(Intent(requireActivity(), AskBuyActivity::class.java))
            }
            tvTitle3.setOnClickListener {
                startActivity(Intent(requireActivity(), AskBuyActivity::class.java))
            }
        } else {
            if (buyingLists.isNotEmpty()) {
                tvTitle1.text = buyingLists[0].title
                llCl1.setOnClickListener {
                    val intent = Intent(requireActivity(), AskBuyDetailActivity::class.java)
                    intent.putExtra("offerProductId", buyingLists[0].id)
                    startActivity(intent)
                }
            }
            if (buyingLists.size > 1) {
                tvTitle2.text = buyingLists[1].title
                llCl2.setOnClickListener {
                    val intent = Intent(requireActivity(), AskBuyDetailActivity::class.java)
                    intent.putExtra("offerProductId", buyingLists[1].id)
                    startActivity(intent)
                }
            }
            if (buyingLists.size > 2) {
                tvTitle3.text = buyingLists[2].title
                llCl3.setOnClickListener {
                    val intent = Intent(requireActivity(), AskBuyDetailActivity::class.java)
                    intent.putExtra("offerProductId", buyingLists[2].id)
                    startActivity(intent)
                }
            }
        }
    }


    /**
     * 顶部轮播
     */
    private fun initSlideshow(bannerList: MutableList<HomeDataBean.BannerListBean>) {
        // The try covers the !! on mViewPager and all setup, so an exception here only leaves the
        // banner unset. Auto-switching runs only with more than one banner.
        try {
            val topViewPagerAdapter = HomeTopViewPagerAdapter(requireActivity(), bannerList)
            mViewPager!!.adapter = topViewPagerAdapter
            mViewPager!!.offscreenPageLimit = 3
            //页面切换时间
            if (bannerList.size > 1) {
                isNeedSwitch = true
                mHandler.sendEmptyMessageDelayed(0, switchTime)
            } else {
                isNeedSwitch = false
                mHandler.removeMessages(0)
            }
            mViewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    currentPosition = position
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })

            // Touch down cancels every pending tick and touch up restarts them. Returning false
            // lets the ViewPager still handle the swipe.
            mViewPager!!.setOnTouchListener { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN ->                             //手指按次操作屏幕时
                        mHandler.removeCallbacksAndMessages(null)
                    MotionEvent.ACTION_UP ->                             //手指离开屏幕时
                        if (bannerList.size > 1) {
                            mHandler.sendEmptyMessageDelayed(0, switchTime)
                        } else {
                            mHandler.removeMessages(0)
                        }
                    else -> {

                    }
                }
                false
            }
            // A click stops the ticks; they start again in onResume when the user comes back.
            // Types "2", "3" and "8" open the web view, "2" with url and the others with zbUrl.
            // Types "4", "5", "6", "7" and "9" open VideoActivity with videoType 2, 3, 1, 4 and 5,
            // and "10" opens transport. Type "1" and any other value do nothing.
            topViewPagerAdapter.setOnItemClickListener { _, bean ->
                //首页轮播点击跳转逻辑
                mHandler.removeCallbacksAndMessages(null)
                when (bean.type) {
                    "1" -> {

                    }
                    "2" -> {
                        val intent = Intent(requireActivity(), HomeWebViewActivity::class.java)
                        intent.putExtra("webUrl", bean.url)
                        intent.putExtra("webType", bean.type)
                        startActivity(intent)
                    }
                    "3" -> {
                        val intent = Intent(requireActivity(), HomeWebViewActivity::class.java)
                        intent.putExtra("webUrl", bean.zbUrl)
                        intent.putExtra("webType", bean.type)
                        startActivity(intent)
                    }
                    "4" -> {
                        val intent = Intent(requireActivity(), VideoActivity::class.java)
                        intent.putExtra("videoType", 2)
                        startActivity(intent)
                    }
                    "5" -> {
                        val intent = Intent(requireActivity(), VideoActivity::class.java)
                        intent.putExtra("videoType", 3)
                        startActivity(intent)
                    }
                    "6" -> {
                        val intent = Intent(requireActivity(), VideoActivity::class.java)
                        intent.putExtra("videoType", 1)
                        startActivity(intent)
                    }
                    "7" -> {
                        val intent = Intent(requireActivity(), VideoActivity::class.java)
                        intent.putExtra("videoType", 4)
                        startActivity(intent)
                    }
                    "8" -> {
                        val intent = Intent(requireActivity(), HomeWebViewActivity::class.java)
                        intent.putExtra("webUrl", bean.zbUrl)
                        intent.putExtra("webType", bean.type)
                        startActivity(intent)
                    }
                    "9" -> {
                        val intent = Intent(requireActivity(), VideoActivity::class.java)
                        intent.putExtra("videoType", 5)
                        startActivity(intent)
                    }
                    "10" -> {
                        val intent = Intent(requireActivity(), TransportActivity::class.java)
                        startActivity(intent)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onResume() {
        super.onResume()
        // Restarts the banner ticks after the user returns, for example from a banner click, but
        // only when more than one banner was loaded.
        if (!isFirstResume && isNeedSwitch) {
            mHandler.sendEmptyMessageDelayed(0, switchTime)
        }
        isFirstResume = false
    }

    override fun onStop() {
        super.onStop()
        // Clears all pending ticks so the pager does not move while the fragment is not visible.
        mHandler.removeMessages(0)
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        // Releases a location client still waiting for a fix; a finished client has already
        // released itself and cleared the field.
        locationClient?.onDestroy()
        locationClient = null
        super.onDestroy()
    }

    /**
     * Each ad's type "1" to "6" chooses which shortcut button gets its remote image, with that
     * button's local mipmap passed twice and a corner value of 4. Any other type is ignored.
     */
    private fun initBannerBtn(adList: MutableList<HomeDataBean.AdListBean>) {
        if (adList.isEmpty()) return
        for (i in 0 until adList.size) {
            val type = adList[i].type
            val image = adList[i].image
            when (type) {
                "1" -> {
                    GlideHelper.loadImageWithCorner(
                        requireActivity(),
                        image,
                        R.mipmap.home1, R.mipmap.home1,
                        mHomeBtn1!!,
                        4
                    )
                }
                "2" -> {
                    GlideHelper.loadImageWithCorner(
                        requireActivity(),
                        image,
                        R.mipmap.home2, R.mipmap.home2,
                        mHomeBtn2!!,
                        4
                    )
                }
                "3" -> {
                    GlideHelper.loadImageWithCorner(
                        requireActivity(),
                        image,
                        R.mipmap.home3, R.mipmap.home3,
                        mHomeBtn3!!,
                        4
                    )
                }
                "4" -> {
                    GlideHelper.loadImageWithCorner(
                        requireActivity(),
                        image,
                        R.mipmap.home4, R.mipmap.home4,
                        mHomeBtn4!!,
                        4
                    )
                }
                "5" -> {
                    GlideHelper.loadImageWithCorner(
                        requireActivity(),
                        image,
                        R.mipmap.home5, R.mipmap.home5,
                        mHomeBtn5!!,
                        4
                    )
                }
                "6" -> {
                    GlideHelper.loadImageWithCorner(
                        requireActivity(),
                        image,
                        R.mipmap.home6, R.mipmap.home6,
                        mHomeBtn6!!,
                        4
                    )
                }
            }
        }
    }

    /**
     * Undoes the page pre-increment of a failed load-more, so the next load-more asks for the same
     * page again. A failed refresh leaves page at 1.
     */
    override fun onLoadError(msg: String) {
        if (isLoadingMore) {
            page--
            isLoadingMore = false
        }
    }

    override fun onStartLoading() {
    }

    /**
     * Ends the loader spinners after a request whether it succeeded or failed, using the same
     * state checks as onGetVideoListSuccess.
     */
    override fun onEndLoading() {
        if (mVideoRecyclerViewSrl!!.isLoading) {
            mVideoRecyclerViewSrl!!.finishLoadMore()
        }
        if (mVideoRecyclerViewSrl!!.isRefreshing) {
            mVideoRecyclerViewSrl!!.finishRefresh()
        }
    }
}
