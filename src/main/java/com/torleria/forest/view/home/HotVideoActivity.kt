/*
 * Shows a vertical ViewPager2 of videos. The first batch comes either from a JSON list passed in
 * the intent or from VideoListPresenter, which fetches either the hot list or a keyword search.
 * Selecting a page releases every player, then starts the GsyVideoView tagged with that page's
 * position. When the user nears the end of the list, the next page is requested, and onLoadError
 * rolls back that request's counter. Like, follow, share and comment taps come from the adapter's
 * listener. Their outcomes arrive later through the presenter View callbacks or EventBus messages,
 * matched up through the position and view fields saved at tap time.
 */
package com.torleria.forest.view.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import cn.coderdream.anim.MAnim

import com.orhanobut.logger.Logger
import com.torleria.forest.MyApplication
import com.torleria.forest.R
import com.torleria.forest.adapter.VideoAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.bean.VideoListBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.CoverListHelper
import com.torleria.forest.helper.DialogFragmentUtils
import com.torleria.forest.helper.NumberHelper
import com.torleria.forest.helper.StatusBarUtils
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.mvp.contract.AttentionUserContract
import com.torleria.forest.mvp.contract.CollectContract
import com.torleria.forest.mvp.contract.LikeContract
import com.torleria.forest.mvp.contract.SaveBrowseNumberContract
import com.torleria.forest.mvp.contract.VideoListContract
import com.torleria.forest.mvp.presenter.AttentionUserPresenter
import com.torleria.forest.mvp.presenter.LikePresenter
import com.torleria.forest.mvp.presenter.SaveBrowseNumberPresenter
import com.torleria.forest.mvp.presenter.VideoListPresenter
import com.torleria.forest.view.dialog.IssueDialog
import com.torleria.forest.view.login.LoginActivity
import com.torleria.forest.view.nearby.UserHomeActivity
import com.torleria.forest.widget.GsyVideoView
import com.torleria.forest.widget.TitleView
import com.shuyu.gsyvideoplayer.GSYVideoManager

/**
 * @Description: 热门视频、搜索类型的列表播放页
 */
class HotVideoActivity : BaseActivity(),
    VideoListContract.View, LikeContract.View, CollectContract.View, AttentionUserContract.View,
    SaveBrowseNumberContract.View {
    /**
     * Lazy lookups resolve on first access, so they are valid only after setContentView in
     * onCreate has run.
     */
    private val mHotVideoViewPager by lazy { findViewById<ViewPager2>(R.id.hotVideo_viewPager) }
    private val mHotVideoTitle by lazy { findViewById<TitleView>(R.id.hotVideo_title) }
    private val mHotVideoCreate by lazy { findViewById<ImageView>(R.id.hotVideo_create) }
    /**
     * Stays null until the first onPause. onResume treats a non-null value as "was paused", and
     * getLayoutManager returns it as a cache.
     */
    private var mLayoutManager: LinearLayoutManager? = null
    /**
     * Counter view of the item whose comment button was tapped last. The "CommentVideo" event
     * writes the new count into it.
     */
    private var currentCommentNumber: TextView? = null

    private var mVideoAdapter: VideoAdapter? = null
    private var mSelectVideoId = ""
    /**
     * Index of the item whose like request is awaiting a reply. -1 means none, and it is reset
     * only when a like succeeds.
     */
    private var loveVideoPosition = -1
    private var attentionPosition = -1// 关注操作目的的index
    private var mImageViewAttention: ImageView? = null

    // 要播放视频所在的页码
    private var mSelectPage = 1
    /**
     * Page number of the most recent list request. It starts at mSelectPage when that is positive,
     * otherwise 1. onPageSelected increments it, and onLoadError decrements it for a failed
     * load-more.
     */
    private var mPage = 1
    /**
     * True only while a load-more request started by paging is pending, so onLoadError undoes only
     * that kind of request.
     */
    private var isLoadingMore = false

    //搜索视频的名称
    private var mSearchKeyWord = ""

    //记录选中视频的类型
    private var mSelectVideoType = 0

    // 要播放的视频的index
    private var mSelectIndex = 0
    private var currentPlayPosition = 0 // resume需要
    /**
     * Stays true until the delayed first play runs. It is also cleared when the first batch is not
     * the selected page, letting onPageSelected record browses from the start.
     */
    private var isFirstPlay = true

    /**
     * Message 0 is sent from initViewPagerData 500 ms after the jump to mSelectIndex. That first
     * play, and its single browse count, therefore run after the pager has moved to the chosen
     * item.
     */
    private val mHander = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 0) {
                Logger.d("startPlayVideo:1")
                startPlayVideo(mSelectIndex)
                if (isFirstPlay) addVideoBrowser(mSelectIndex)
                isFirstPlay = false
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setStatusBarDarkMode(this)
        setContentView(R.layout.activity_hot_video)
        // A missing extra becomes the text "null" here, because toString on a null String? returns
        // that text.
        mSelectVideoId = intent.getStringExtra("videoId").toString()
        // The default of 0 leaves mPage at 1. Then mPage differs from mSelectPage, so
        // initViewPagerData skips the jump to mSelectIndex and the delayed first play.
        mSelectPage = intent.getIntExtra("page", 0)
        mSelectIndex = intent.getIntExtra("index", 0)
        // The appended "" turns the nullable extra into a String; a missing or empty extra yields
        // "".
        mSearchKeyWord = if (StringHelper.isEmpty(intent.getStringExtra("searchContent"))) "" else
            intent.getStringExtra("searchContent") + ""
        Logger.d("mSearchKeyWord:$mSearchKeyWord")
        if (mSelectPage > 0) {
            mPage = mSelectPage
        }
        // Keeping two pages laid out on each side lets findViewByPosition locate neighbouring
        // items right after a swipe.
        mHotVideoViewPager.offscreenPageLimit = 2
        if (StringHelper.isEmpty(mSearchKeyWord)) mHotVideoTitle.setTitleContent("热门视频推荐") else
            mHotVideoTitle.setTitleContent(mSearchKeyWord)
        // If the passed list parses, it becomes the first batch without a network call. isHaveNext
        // is set to true so that nearing its end requests page mPage + 1. A missing or unparsable
        // list falls back to initData.
        val listJson = intent.getStringExtra("videoList")
        if (!StringHelper.isEmpty(listJson)) {
            val mlist = CoverListHelper.coverVideoList(listJson)
            if (mlist != null) {
                isHaveNext = true
                initViewPagerData(mlist)
            } else initData()
        } else initData()
        initClick()
    }

    /**
     * A new presenter is created on each call. It requests page mPage of the hot list when there
     * is no keyword, or when the keyword is the text "null", and otherwise of the keyword search.
     * Replies arrive in onGetVideoListSuccess or onLoadError.
     */
    private fun initData() {
        val presenter = VideoListPresenter(this)
        if (StringHelper.isEmpty(mSearchKeyWord) || mSearchKeyWord == "null") presenter.onGetVideoList(
            MyApplication.mLon,
            MyApplication.mLat,
            UserInfoManager.getUid(),
            mPage
        ) else presenter.onSearchVideoByName(
            MyApplication.mLon,
            MyApplication.mLat,
            UserInfoManager.getUid(),
            mSearchKeyWord,
            mPage
        )
    }

    private fun initClick() {
        mHotVideoCreate.setOnClickListener {
            // mSelectVideoType is set by startPlayVideo. Any value outside 1..5, including the 0
            // used when the button is hidden, makes the tap do nothing.
            if (mSelectVideoType in 1..5) {
                val bundle = Bundle()
                bundle.putInt("selectType", mSelectVideoType)
                DialogFragmentUtils.showDialog(
                    this@HotVideoActivity,
                    bundle,
                    "IssueDialog", IssueDialog(), true
                )
            }
        }

        mHotVideoViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                Logger.d("startPlayVideo:2")
                startPlayVideo(position)
                // This branch only runs once isFirstPlay is cleared, by the delayed first play or
                // when none is scheduled, so a video counted by the handler is not counted here.
                // Every later page change records one browse.
                if (!isFirstPlay) {
                    isFirstPlay = false
                    addVideoBrowser(position)
                }
                Logger.d(
                    "position:$position ,mList.size:${mList.size} ,isHaveNext:$isHaveNext "
                )
                // Example: with 10 items, selecting position 7 gives 7 + 3 >= 10, so page mPage +
                // 1 is requested. Clearing isHaveNext first stops later swipes from sending
                // duplicate requests until the reply or error sets it again.
                if (position + 3 >= mList.size && isHaveNext) {
                    isHaveNext = false
                    mPage++
                    isLoadingMore = true
                    initData()
                }
            }
        })
    }

    /**
     * A user who is not logged in is sent to LoginActivity, and following oneself only shows a
     * toast. Otherwise the request goes out, and its reply lands in onAttentionUserSuccess using
     * the position and icon saved by onAttentionClick.
     */
    private fun onAttentionUser(memberId: String, nickName: String?) {
        val uid = UserInfoManager.getUid()
        if (StringHelper.isEmpty(uid)) {
            showToast("请登录后再关注")
            startActivity(Intent(this@HotVideoActivity, LoginActivity::class.java))
        } else if (uid == memberId) {
            showToast("不能关注自己")
        } else {
            val attentionUserPresenter = AttentionUserPresenter(this)
            attentionUserPresenter.onAttentionUser(uid, memberId, nickName)
        }
    }

    /**
     * Uses the same login guard as onAttentionUser. The like reply arrives in onLikeSuccess.
     */
    private fun onLikeVideo(videoId: String) {
        val uid = UserInfoManager.getUid()
        if (StringHelper.isEmpty(uid)) {
            showToast("请登录后再关注")
            startActivity(Intent(this@HotVideoActivity, LoginActivity::class.java))
        } else {
            val likePresenter = LikePresenter(this)
            likePresenter.onLikeVideo(uid, videoId)
        }
    }

    /**
     * ViewPager2 keeps a RecyclerView as its first child, and this returns that RecyclerView's
     * LinearLayoutManager. onPause stores the result in mLayoutManager.
     */
    private fun getLayoutManager(): LinearLayoutManager? {
        return if (mLayoutManager == null)
            (mHotVideoViewPager.getChildAt(0) as RecyclerView).layoutManager as LinearLayoutManager
        else mLayoutManager!!
    }

    /**
     * Positions outside mList are ignored. Otherwise the item's id is sent as one browse, and the
     * reply is discarded by onSaveBrowseNumberSuccess.
     */
    private fun addVideoBrowser(position: Int) {
        if (position in 0 until mList.size) {
            val bean = mList[position]
            val presenter = SaveBrowseNumberPresenter(this)
            presenter.onSaveBrowseNumber(bean.id)
        }
    }

    /**
     * Works in two independent steps, each inside its own try. First it sets the create button's
     * visibility and the video type, then it switches playback to the given position.
     */
    private fun startPlayVideo(position: Int) {
        try {
            val userInfoBackBean = UserInfoManager.getUserInfoDetailBean()
            // The type is taken from the item only when it is a numeric string. Example: "3" sets
            // 3, while a non-numeric type leaves the previous value in place.
            if (userInfoBackBean != null && userInfoBackBean.showHotVideoCreateType == 1) {
                mHotVideoCreate.visibility = View.VISIBLE
                if (position in 0 until mList.size) {
                    val type = mList[position].type
                    if (StringHelper.isNotEmpty(type) && StringHelper.isInteger(type))
                        mSelectVideoType = type.toInt()
                }
            } else {
                mSelectVideoType = 0
                mHotVideoCreate.visibility = View.GONE
            }
        } catch (e: Exception) {
            mSelectVideoType = 0
            mHotVideoCreate.visibility = View.GONE
        }

        try {
            currentPlayPosition = position
            // Releasing every player first ensures the previous page's video stops before the new
            // one starts.
            GSYVideoManager.releaseAllVideos()
            // The lookup runs in a later main-thread message. If the page's view is not attached,
            // or holds no GsyVideoView tagged with the Int position, nothing plays.
            Handler(Looper.getMainLooper()).post(
                Runnable {
                    if (getLayoutManager() != null) {
                        val view = getLayoutManager()!!.findViewByPosition(position) ?: return@Runnable
                        val videoView = view.findViewWithTag<GsyVideoView>(position)
                        if (videoView != null) {
                            Logger.d("videoPosition:$position")
                            videoView.isLooping = true
                            videoView.startPlayLogic()
                            videoView.requestFocus()
                        }
                    }
                }
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears isLoadingMore so that a later error does not roll back this page. A null, empty or
     * zero-page reply sets isHaveNext to false and adds nothing.
     */
    override fun onGetVideoListSuccess(bean: VideoListBean?) {
        isLoadingMore = false
        Logger.d("mSelectPage:$mSelectPage ,mSelectVideoId:$mSelectVideoId")
        if (bean != null && bean.totalPage > 0 && bean.dataList != null && bean.dataList.size > 0) {
            // Example: with totalPage 3 and mPage 3 the result is false, so no further page is
            // requested.
            isHaveNext = bean.totalPage > mPage
            initViewPagerData(bean.dataList ?: return)
        } else isHaveNext = false
    }

    private var isHaveNext = true
    /**
     * VideoAdapter is built over this same list, so indices into it match pager positions.
     */
    private var mList: MutableList<VideoListBean.DataListBean> = mutableListOf()

    /**
     * The first batch creates the adapter over mList. Every later batch is handed to the adapter's
     * setNotifyDataChanged. The click listener is set again on each call.
     */
    private fun initViewPagerData(dataList: MutableList<VideoListBean.DataListBean>) {
        val mFragmentAdapter = mVideoAdapter
        if (mList.size == 0 || mFragmentAdapter == null) {
            mList.addAll(dataList)
            mVideoAdapter = VideoAdapter(this@HotVideoActivity, mList)
            mHotVideoViewPager.adapter = mVideoAdapter
            // A first batch whose page is the selected page jumps to mSelectIndex without
            // animation and schedules the delayed first play. Any other first batch clears
            // isFirstPlay instead.
            if (mPage == mSelectPage) {
                mHotVideoViewPager.setCurrentItem(mSelectIndex, false)
                isHaveNext = true
                mHander.sendEmptyMessageDelayed(0, 500)
            } else isFirstPlay = false
        } else mFragmentAdapter.setNotifyDataChanged(dataList)

        // Each handler reads the current mList and records the tapped position or view in a field,
        // so the matching server reply can update the right item.
        mVideoAdapter!!.setOnVideoItemClickListener(object : VideoAdapter.VideoItemClickListener {
            override fun onAttentionClick(
                memberId: String, nickName: String?, position: Int,
                imageView: ImageView
            ) {
                attentionPosition = position
                mImageViewAttention = imageView
                onAttentionUser(memberId, nickName)
            }

            override fun onLoveClick(
                videoId: String,
                position: Int,
                imageView: ImageView,
                loveNumber: TextView
            ) {
                loveVideoPosition = position
                // The UI is updated before the server replies: empty or "0" means not yet liked, so
                // the count shows one more, otherwise one less. The stored bean changes only in
                // onLikeSuccess.
                if (StringHelper.isEmpty(mList[position].like) || mList[position].like == "0") {
                    // Shrinks the icon to zero over 150 ms, swaps in the red heart at that point,
                    // then grows it back over 150 ms.
                    MAnim.getInstance().with(imageView).scaleXY(
                        150, floatArrayOf(1f, 0f),
                        floatArrayOf(1f, 0f)
                    ).call {
                        imageView.setImageResource(R.mipmap.icon_love_red)
                    }.scaleXY(
                        150, floatArrayOf(0f, 1f),
                        floatArrayOf(0f, 1f)
                    ).start()

                    val nowLoveNumber = (mList[position].like_number + 1).toDouble()
                    // Example: 9999 likes + 1 = 10000 > 9999, so 1.0 and 2 are passed to
                    // NumberHelper.formatNumber and "w" is appended. A total of 9999 or less is
                    // shown as a plain integer.
                    if (mList[position].like_number + 1 > 9999) {
                        loveNumber.text =
                            NumberHelper.formatNumber(nowLoveNumber / 10000, 2) +
                                    "w"
                    } else {
                        loveNumber.text = (mList[position].like_number + 1).toString()
                    }

                } else {
                    if (mList[position].like_number - 1 > 9999) {
                        loveNumber.text =
                            NumberHelper.formatNumber((mList[position].like_number - 1).toDouble() / 10000, 2) +
                                    "w"
                    } else {
                        loveNumber.text = (mList[position].like_number - 1).toString()
                    }

                    MAnim.getInstance().with(imageView).scaleXY(
                        150, floatArrayOf(1f, 0f),
                        floatArrayOf(1f, 0f)
                    ).call {
                        imageView.setImageResource(R.mipmap.icon_love)
                    }.scaleXY(
                        150, floatArrayOf(0f, 1f),
                        floatArrayOf(0f, 1f)
                    ).start()
                }
                // The request is sent after the optimistic update in either branch. Only
                // onLikeSuccess changes the stored item.
                onLikeVideo(videoId)
            }

            // Passes the item's video URL, title, description, id and collect state to the share
            // dialog under fixed keys.
            override fun onShareClick(bean: VideoListBean.DataListBean) {
                val bundle = Bundle()
                bundle.putString("videoUrl", bean.video)
                bundle.putString("videoTitle", bean.title)
                bundle.putString("videoDesc", bean.content)
                bundle.putString("videoId", bean.id)
                bundle.putString("videoCollect", bean.collect)
                DialogFragmentUtils.showDialog(this@HotVideoActivity, bundle, "VideoShareDialogFragment",
                    VideoShareDialogFragment(), true)
            }

            override fun onPayGoodsClick(productId: String) {
                val intent = Intent(this@HotVideoActivity, ProductDetailActivity::class.java)
                intent.putExtra("productId", productId)
                startActivity(intent)
            }

            override fun onToUserHome(bean: VideoListBean.DataListBean?) {
                startActivity(
                    Intent(
                        this@HotVideoActivity,
                        UserHomeActivity::class.java
                    ).apply {
                        putExtra("memberId", bean!!.member_id)
                    })
            }

            // Saves the counter view so the "CommentVideo" event can update it after the dialog
            // posts a comment.
            override fun onSendMsgClick(videoId: String, commentNumber: TextView) {
                currentCommentNumber = commentNumber
                val bundle = Bundle()
                bundle.putString("videoId", videoId)
                DialogFragmentUtils.showDialog(this@HotVideoActivity, bundle, "VideoCommentDialogFragment",
                    VideoCommentDialogFragment(), true)
            }
        })
    }

    /**
     * A result of "0" counts as success and lets the adapter update its stored like state. On any
     * other result the optimistic text stays as it is and loveVideoPosition is not cleared.
     */
    override fun onLikeSuccess(bean: BaseBean?) {
        if (bean != null && "0" == bean.result) {
            mVideoAdapter!!.setLoveNotifyDataChanged(loveVideoPosition)
            loveVideoPosition = -1
        }
    }

    override fun eventMessageOk(message: EventMessage) {
        // For "video_refresh_attention", a payload of "1" hides the follow icon and any other
        // value shows it. If no icon was tapped here, the adapter's getAttentionView supplies one.
        when (message.eventType) {
            "video_refresh_attention" -> {
                val s = message.eventStringMsg
                if (mImageViewAttention == null)
                    mImageViewAttention = mVideoAdapter!!.getAttentionView()
                if (mImageViewAttention != null) {
                    if ("1" == s) {
                        attentionPosition = 1
                        mImageViewAttention!!.visibility = View.INVISIBLE
                    } else {
                        attentionPosition = 0
                        mImageViewAttention!!.visibility = View.VISIBLE
                    }
                }
            }
            "CommentVideo" -> {
                // The count defaults to 0 when the bundle lacks it. Writing it needs a counter
                // view stored earlier by onSendMsgClick.
                val count = message.eventBundle.getInt("count", 0)
                currentCommentNumber!!.text = count.toString()
            }
        }
    }

    override fun onAttentionUserSuccess(baseBean: BaseBean?) {
        // After the adapter updates the item, the icon follows the item's attention field: "0"
        // shows the follow icon, anything else hides it. The saved position is then reset to -1.
        if (baseBean != null && "0" == baseBean.result) {
            mVideoAdapter!!.setAttentionNotifyDataChange(attentionPosition)
            if (attentionPosition in 0 until mList.size) {
                if ("0" == mList[attentionPosition].attention)
                    mImageViewAttention!!.visibility = View.VISIBLE
                else mImageViewAttention!!.visibility = View.INVISIBLE
            }
            attentionPosition = -1
        }
    }

    /**
     * Any non-null reply shows its resultNote as a toast, whatever the result code.
     */
    override fun onCollectSuccess(baseBean: BaseBean?) {
        if (baseBean != null) {
            val response: String = baseBean.resultNote
            showToast(response)
        }
    }

    override fun onPause() {
        super.onPause()
        // Caching the layout manager here also marks the screen as paused for onResume.
        mLayoutManager = getLayoutManager()
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        // mLayoutManager is set in onPause, so this resume branch restarts playback only after
        // the screen was paused.
        if (mLayoutManager != null) {
            Logger.d("startPlayVideo:3")
            startPlayVideo(currentPlayPosition)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posts "refresh_main_data" to listeners, then removes any pending first-play message so
        // it cannot run after destruction. Finally it releases all players.
        EventBusHelper.getInstance().postOk("refresh_main_data")
        mHander.removeCallbacksAndMessages(null)
        GSYVideoManager.releaseAllVideos()
    }

    override fun onStartLoading() {}

    override fun onEndLoading() {}

    override fun onSaveBrowseNumberSuccess(baseBean: BaseBean?) {}

    /**
     * Only a failed load-more is undone. Example: mPage goes from 4 back to 3 and isHaveNext
     * becomes true, so the next page selection near the end retries the request.
     */
    override fun onLoadError(msg: String?) {
        if (isLoadingMore) {
            mPage--
            isLoadingMore = false
            isHaveNext = true
        }
    }
}
