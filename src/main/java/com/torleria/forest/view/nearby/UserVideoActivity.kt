/*
 * Shows a vertical pager of one member's videos, either their own uploads or their liked list as
 * chosen by the "videoType" extra, and plays the video on the selected page. onCreate reads the
 * intent extras. If a serialized list was passed, it is shown at once; otherwise a presenter
 * fetches the page, and its success callback passes the batch to dealVideoData. Selecting a page
 * starts playback, records a view, and asks for the next page once the user is within three items
 * of the end. nowPage, isHaveNextPage and isLoadingMore are shared by the page callback, the
 * success callbacks and onLoadError, so a new page is requested only after the previous one has
 * finished, and a failed page is rolled back.
 */
package com.torleria.forest.view.nearby

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import cn.coderdream.anim.MAnim

import com.orhanobut.logger.Logger
import com.torleria.forest.MyApplication
import com.torleria.forest.R
import com.torleria.forest.adapter.UserVideoListAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.bean.UserVideo
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.CoverListHelper
import com.torleria.forest.helper.DialogFragmentUtils
import com.torleria.forest.helper.NumberHelper
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.mvp.contract.AttentionUserContract
import com.torleria.forest.mvp.contract.CollectContract
import com.torleria.forest.mvp.contract.GetMyLikeVideoListContract
import com.torleria.forest.mvp.contract.LikeContract
import com.torleria.forest.mvp.contract.SaveBrowseNumberContract
import com.torleria.forest.mvp.contract.UserVideoContract
import com.torleria.forest.mvp.presenter.AttentionUserPresenter
import com.torleria.forest.mvp.presenter.GetMyLikeVideoListPresenter
import com.torleria.forest.mvp.presenter.LikePresenter
import com.torleria.forest.mvp.presenter.SaveBrowseNumberPresenter
import com.torleria.forest.mvp.presenter.UserVideoPresenter
import com.torleria.forest.view.home.ProductDetailActivity
import com.torleria.forest.view.home.VideoCommentDialogFragment
import com.torleria.forest.view.home.VideoShareDialogFragment
import com.torleria.forest.view.login.LoginActivity
import com.torleria.forest.widget.GsyVideoView
import com.shuyu.gsyvideoplayer.GSYVideoManager

/**
 * @description : 记录用户的视频列表，可以是主页的，也可以是点赞的
 */
class UserVideoActivity : BaseActivity(), UserVideoContract.View, SaveBrowseNumberContract.View,
    GetMyLikeVideoListContract.View, LikeContract.View, CollectContract.View,
    AttentionUserContract.View {

    /**
     * onCreate and getLayoutManager take the pager's first child as its inner RecyclerView;
     * startPlayVideo uses that view's layout manager to find the page view on screen.
     */
    private val mViewPager: ViewPager2 by lazy { findViewById(R.id.userVideo_viewPager) }

    private var mLayoutManager: LinearLayoutManager? = null
    private var mVideoAdapter: UserVideoListAdapter? = null
    /**
     * This list is cleared only when a page-1 result arrives. The first non-empty batch is added
     * here before the adapter is built, and the click listener reads and updates beans in it by
     * position.
     */
    private var mVideoList: MutableList<UserVideo.DataListBean> = ArrayList()

    /**
     * Last position passed to startPlayVideo; onResume plays this position again.
     */
    private var currentPlayPosition = 0
    private var loveVideoPosition = -1
    private var attentionPosition = -1

    private var mMemberId: String = "" //用户Id
    private var mUsername: String = ""
    /**
     * Raised before each load-more request and lowered again in onLoadError if that request fails.
     */
    private var nowPage = 1      //请求参数，记录当前页码
    private var defaultPage = 1
    private var isLoadingMore = false
    private var mSelectVideoId = ""
    /**
     * Any value other than "UserOwnerVideo" sends every fetch to the liked-video presenter.
     */
    private var mSelectVideoType = "UserOwnerVideo"  //默认或者是用户发布的视频，me.点赞我的
    private var mSelectPage: Int = 1
    /**
     * Taken from the "position" extra, 0 if absent; it sets the first page shown and the delayed
     * first playback.
     */
    private var defaultPosition: Int = -1

    /**
     * After a server page this is nowPage < totalPage: page 2 of 3 gives true, page 3 of 3 gives
     * false. A preloaded list sets it to true, so scrolling near its end fetches the next page.
     */
    private var isHaveNextPage: Boolean = false
    private var mImageViewAttention: ImageView? = null

    /**
     * Items decoded by CoverListHelper from the "videoList" extra.
     */
    private var defaultList: ArrayList<UserVideo.DataListBean> = ArrayList()

    /**
     * Message 0 plays defaultPosition. dealVideoData sends it 500 ms after first attaching the
     * adapter, so the view lookup in startPlayVideo runs later than the setCurrentItem call.
     */
    private val mHander = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    startPlayVideo(defaultPosition)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_video)
        mViewPager.let {
            val recyclerView = it.getChildAt(0) as RecyclerView
            mLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        }
        // Releases any player still running from an earlier screen before this one builds its own
        // players.
        GSYVideoManager.releaseAllVideos()
        //获取传递过来的数据
        mMemberId = intent.getStringExtra("memberId").toString()
        mUsername = intent.getStringExtra("username").toString()
        mSelectPage = intent.getIntExtra("page", 1)
        mSelectVideoId = intent.getStringExtra("videoId").toString()
        mSelectVideoType = intent.getStringExtra("videoType").toString()
        val localList = intent.getStringExtra("videoList").toString()
        defaultPosition = intent.getIntExtra("position", 0)
        if (!StringHelper.isEmpty(localList)) {
            val localListBeans = CoverListHelper.coverUserVideoList(localList)
            defaultList.addAll(localListBeans)
        }
        // nowPage and defaultPage both start at the requested page, so the first load-more asks
        // for mSelectPage + 1.
        nowPage = mSelectPage
        defaultPage = nowPage
        // With no member id, no page listener is registered and nothing is fetched.
        if (StringHelper.isEmpty(mMemberId)) {
            showToast("用户不存在")
            return
        }
        initClick()
        // Both branches handle a preloaded list the same way; they differ only in which presenter
        // fetches when there is none.
        if (mSelectVideoType == "UserOwnerVideo") {
            // defaultPage was just set equal to nowPage, so this test rests only on whether the
            // intent list is non-empty.
            if (defaultPage == nowPage && defaultList.size > 0) {
                currentPlayPosition = defaultPosition
                isHaveNextPage = true
                dealVideoData(defaultList)
            } else {
                initOwnerVideoData()
            }
        } else {
            if (defaultPage == nowPage && defaultList.size > 0) {
                currentPlayPosition = defaultPosition
                isHaveNextPage = true
                dealVideoData(defaultList)
            } else {
                initLikeVideoData()
            }
        }
    }

    /**
     * Fetches page nowPage of liked videos; the reply arrives in onGetMyLikeVideoListSuccess or
     * onLoadError.
     */
    private fun initLikeVideoData() {
        GetMyLikeVideoListPresenter(this).onGetMyLikeVideoList(mMemberId, nowPage.toString())
    }

    private fun initClick() {
        mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                startPlayVideo(position)
                // Records a browse on every selection, so coming back to a page records it again.
                if (position >= 0 && position < mVideoList.size) {
                    val bean = mVideoList[position]
                    SaveBrowseNumberPresenter(this@UserVideoActivity).onSaveBrowseNumber(bean.id)
                }

                //加载下一页
                if (position + 3 >= mVideoList.size && isHaveNextPage) {
                    nowPage++
                    isHaveNextPage = false
                    isLoadingMore = true
                    if (mSelectVideoType == "UserOwnerVideo") {
                        initOwnerVideoData()
                    } else {
                        initLikeVideoData()
                    }
                }
            }
        })
    }


    /**
     * 请求视频数据
     */
    private fun initOwnerVideoData() {
        // Sends the member id and page together with the coordinates stored in MyApplication.
        UserVideoPresenter(this).onGetUserVideo(mMemberId, MyApplication.mLat, MyApplication.mLon, nowPage)
    }

    override fun onGetUserVideoSuccess(userVideo: UserVideo?) {
        isLoadingMore = false
        // Only result "0" is used. Any other result leaves isHaveNextPage false after a load-more,
        // so paging stops, and nowPage stays raised.
        if (userVideo != null && "0" == userVideo.result) {
            val dataList = userVideo.dataList
            val totalPage = userVideo.totalPage
            isHaveNextPage = nowPage < totalPage
            if (dataList != null && dataList.size > 0) {
                dealVideoData(dataList)
            }
        }
    }

    /**
     * The first batch, or any batch that arrives while mVideoList is empty, fills mVideoList and
     * gets a new adapter. Later batches go to the adapter's setNotifyDataChanged. Either way, the
     * click listener is attached again.
     */
    private fun dealVideoData(dataList: MutableList<UserVideo.DataListBean>) {
        if (nowPage == 1) {
            mVideoList.clear()
        }
        if (mVideoAdapter == null || mVideoList.size == 0) {
            mVideoList.addAll(dataList)
            mVideoAdapter = UserVideoListAdapter(this, mVideoList, true)
            mViewPager.adapter = mVideoAdapter
            Logger.d("defaultPage:" + defaultPage + " , mSelectPage:" + mSelectPage)
            // defaultPage and mSelectPage both hold the intent page and are never changed, so this
            // runs every time a new adapter is built. It jumps to defaultPosition and sets
            // isHaveNextPage to true, replacing the nowPage < totalPage result.
            if (defaultPage == mSelectPage) {
                mViewPager.setCurrentItem(defaultPosition, false)
                isHaveNextPage = true
                mHander.sendEmptyMessageDelayed(0, 500)
            }
        } else {
            mVideoAdapter!!.setNotifyDataChanged(dataList)
        }

        //点击事件
        mVideoAdapter!!.setOnVideoItemClickListener(object :
            UserVideoListAdapter.VideoItemClickListener {
            override fun onAttentionClick(
                memberId: String,
                nickName: String,
                position: Int,
                imageView: ImageView,
            ) {
                attentionPosition = position
                mImageViewAttention = imageView
                onAttentionUser(memberId, nickName)
            }

            override fun onLoveClick(
                videoId: String,
                position: Int,
                imageView: ImageView,
                loveNumber: TextView,
            ) {
                // position indexes mVideoList directly, so it must lie within the list.
                loveVideoPosition = position
                // Empty or "0" means not yet liked. The icon and count update at once, before the
                // like request returns, and the bean's like and like_number fields are updated to
                // match.
                if (StringHelper.isEmpty(mVideoList[position].like) || mVideoList[position].like == "0") {
                    //点赞
                    MAnim.getInstance().with(imageView).scaleXY(
                        150, floatArrayOf(1f, 0f), floatArrayOf(
                            1f, 0f
                        )
                    ).call {
                        imageView.setImageResource(R.mipmap.icon_love_red)//放中间时切换图片
                    }.scaleXY(150, floatArrayOf(0f, 1f), floatArrayOf(0f, 1f)).start()
                    // Counts above 9999 are shown in units of ten thousand: 12344 likes plus one
                    // gives 12345 / 10000 = 1.2345, which is formatted to two places by
                    // NumberHelper and followed by "w".
                    if (mVideoList[position].like_number + 1 > 9999) {
                        loveNumber.text =
                            NumberHelper.formatNumber((mVideoList[position].like_number + 1).toDouble() / 10000,
                                2) + "w"
                    } else {
                        loveNumber.text = (mVideoList[position].like_number + 1).toString()
                    }
                    mVideoList[position].like = "1"
                    mVideoList[position].like_number += 1
                } else {
                    // Unlike shows the count minus one with the same 9999 threshold. The icon
                    // swaps only after the count and bean have changed.
                    if (mVideoList[position].like_number - 1 > 9999) {
                        loveNumber.text =
                            NumberHelper.formatNumber((mVideoList[position].like_number - 1).toDouble() / 10000,
                                2) + "w"
                    } else {
                        loveNumber.text = (mVideoList[position].like_number - 1).toString()
                    }
                    mVideoList[position].like = "0"
                    mVideoList[position].like_number -= 1
                    MAnim.getInstance().with(imageView).scaleXY(
                        150, floatArrayOf(1f, 0f), floatArrayOf(
                            1f, 0f
                        )
                    ).call {
                        imageView.setImageResource(R.mipmap.icon_love)//放中间时切换图片
                    }.scaleXY(150, floatArrayOf(0f, 1f), floatArrayOf(0f, 1f)).start()
                }
                // The same request is sent for like and unlike. Only the user id and video id go
                // to the presenter, so the new like state is not part of the call.
                onLikeVideo(videoId)
            }

            override fun onShareClick(bean: UserVideo.DataListBean) {
                // The share dialog receives the video URL, title, text, id and collect flag under
                // these keys.
                val bundle = Bundle()
                bundle.putString("videoUrl", bean.video)
                bundle.putString("videoTitle", bean.title)
                bundle.putString("videoDesc", bean.content)
                bundle.putString("videoId", bean.id)
                bundle.putString("videoCollect", bean.collect)
                DialogFragmentUtils.showDialog(this@UserVideoActivity,
                    bundle,
                    "VideoShareDialogFragment",
                    VideoShareDialogFragment(),
                    true)
            }

            override fun onPayGoodsClick(productId: String) {
                // Opens the product page for the id the row reports.
                val intent = Intent(this@UserVideoActivity, ProductDetailActivity::class.java)
                intent.putExtra("productId", productId)
                startActivity(intent)
            }

            override fun onToUserHome(bean: UserVideo.DataListBean) {
                // Opens the home screen of the video's author by member_id.
                val intent = Intent(this@UserVideoActivity, UserHomeActivity::class.java)
                intent.putExtra("memberId", bean.member_id)
                startActivity(intent)
            }

            override fun onSendMsgClick(videoId: String) {
                // The comment dialog gets only the video id.
                val bundle = Bundle()
                bundle.putString("videoId", videoId)
                DialogFragmentUtils.showDialog(this@UserVideoActivity,
                    bundle,
                    "VideoCommentDialogFragment",
                    VideoCommentDialogFragment(),
                    true)
            }
        })
    }


    /**
     * 关注用户
     */
    private fun onAttentionUser(memberId: String, nickName: String) {
        // With no logged-in user this shows a toast and opens login; following one's own id is
        // refused; any other case goes to the follow presenter.
        val uid = UserInfoManager.getUid()
        if (StringHelper.isEmpty(uid)) {
            showToast("请登录后再关注")
            startActivity(Intent(this@UserVideoActivity, LoginActivity::class.java))
        } else {
            if (uid == memberId) {
                showToast("不能关注自己")
            } else {
                AttentionUserPresenter(this@UserVideoActivity).onAttentionUser(uid, memberId, nickName)
            }
        }
    }

    /**
     * 喜欢视频
     */
    private fun onLikeVideo(videoId: String) {
        val uid = UserInfoManager.getUid()
        if (StringHelper.isEmpty(uid)) {
            showToast("请登录后再关注")
            startActivity(Intent(this@UserVideoActivity, LoginActivity::class.java))
        } else {
            LikePresenter(this).onLikeVideo(uid, videoId)
        }
    }

    /**
     * Reads the layout manager again if the field is null. The casts expect the pager's first
     * child to be a RecyclerView with a LinearLayoutManager.
     */
    private fun getLayoutManager(): LinearLayoutManager {
        if (mLayoutManager == null) {
            mViewPager.let {
                val recyclerView = it.getChildAt(0) as RecyclerView
                mLayoutManager = recyclerView.layoutManager as LinearLayoutManager
            }
        }
        return mLayoutManager!!
    }

    /**
     * 开始播放视频
     */
    private fun startPlayVideo(position: Int) {
        // Releasing all players first leaves at most one video playing. The lookup is posted to
        // the main looper, so it runs after the current main-thread work.
        currentPlayPosition = position
        GSYVideoManager.releaseAllVideos()
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post {
            val findViewByPosition = getLayoutManager().findViewByPosition(position)
            if (findViewByPosition != null) {
                // The player is found only if the adapter tagged its view with this same position;
                // otherwise nothing plays.
                val targetView = findViewByPosition.findViewWithTag<GsyVideoView?>(position)
                if (targetView != null) {
                    targetView.isLooping = true
                    targetView.startPlayLogic()
                    targetView.requestFocus()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending message 0, so no playback starts after the activity is gone.
        mHander.removeCallbacksAndMessages(null)
        GSYVideoManager.releaseAllVideos()
    }

    override fun onAttentionUserSuccess(baseBean: BaseBean) {

    }

    override fun onLikeSuccess(bean: BaseBean) {
    }

    override fun onGetMyLikeVideoListSuccess(userVideo: UserVideo?) {
        isLoadingMore = false
        if (userVideo != null && userVideo.dataList != null) {
            val totalPage = userVideo.totalPage
            isHaveNextPage = nowPage < totalPage
            val dataList = userVideo.dataList
            if (dataList != null) {
                dealVideoData(dataList)
            }
        }
    }

    override fun onSaveBrowseNumberSuccess(baseBean: BaseBean) {

    }

    override fun onCollectSuccess(baseBean: BaseBean) {

    }

    override fun onStartLoading() {

    }

    override fun onEndLoading() {

    }

    /**
     * Only a failed load-more is rolled back: the page number goes back and paging is re-enabled,
     * so the next selection near the end retries. A failed first load changes nothing.
     */
    override fun onLoadError(msg: String) {
        if (isLoadingMore) {
            nowPage--
            isLoadingMore = false
            isHaveNextPage = true
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses the shared player; onResume then starts the current page again.
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        // mLayoutManager is set at the very start of onCreate, so this runs even when setup
        // stopped at the member-id check.
        if (mLayoutManager != null) {
            startPlayVideo(currentPlayPosition)
        }
    }

    override fun onStop() {
        super.onStop()
        // Releases every player on stop, so the next onResume starts play logic again from the
        // beginning.
        GSYVideoManager.releaseAllVideos()
    }
}
