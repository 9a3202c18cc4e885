/*
 * Shows a vertically paged video feed: a presenter fetches pages of videos for the "videoType"
 * argument, and those pages go into a VideoAdapter on a ViewPager2. The video of each newly
 * selected page is played through GSYVideoManager. Scrolling to within four pages of the end
 * requests the next page. Item callbacks from the adapter start like, follow, share, comment,
 * profile and product actions. Their results return through the contract view callbacks, which
 * update the adapter and post "refresh_user_info". mPage, isLoadingMore and isHaveNext together
 * control paging. loveVideoPosition and attentionPosition record which item a pending request is
 * for. Lifecycle callbacks pause, restart or release playback.
 */
package com.torleria.forest.view.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import cn.coderdream.anim.MAnim

import com.torleria.forest.MyApplication
import com.torleria.forest.R
import com.torleria.forest.adapter.VideoAdapter
import com.torleria.forest.base.BaseLazyFragment
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.bean.VideoListBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.DialogFragmentUtils
import com.torleria.forest.helper.NumberHelper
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
import com.torleria.forest.view.issue.SupplyActivity
import com.torleria.forest.view.login.LoginActivity
import com.torleria.forest.view.nearby.UserHomeActivity
import com.torleria.forest.widget.GsyVideoView
import com.shuyu.gsyvideoplayer.GSYVideoManager

import java.util.ArrayList

/**
 * Serves as the view for five contracts; each presenter is created per request with this fragment
 * as its view, so replies arrive on the matching callback below.
 */
class VideoFragment : BaseLazyFragment(), VideoListContract.View, LikeContract.View,
    CollectContract.View, AttentionUserContract.View, SaveBrowseNumberContract.View {

    private var isShowLoading: Boolean = false
    private var loadTime: Long = 0
    private var mGoodsCreate: TextView? = null
    private var mVideoCreate: TextView? = null
    private var mVideoCreateGroup: LinearLayout? = null

    private var mPlayViewPager: ViewPager2? = null
    private var mVideoAdapter: VideoAdapter? = null
    /**
     * 1-based number of the most recently requested page; it goes up before a load-more and comes
     * back down on an empty page or a failed load-more.
     */
    private var mPage: Int = 1
    /**
     * True while a load-more request is pending, which stops onPageSelected from sending another;
     * both onGetVideoListSuccess and onLoadError clear it.
     */
    private var isLoadingMore: Boolean = false
    /**
     * Last position passed to startPlayVideo, which onResume uses to restart playback.
     */
    private var currentPlayPosition: Int = 0

    /**
     * The same list instance is handed to VideoAdapter when the adapter is first created.
     */
    private val mList: ArrayList<VideoListBean.DataListBean> = ArrayList()
    private var mProgressBar: ProgressBar? = null
    private var currentCommentNumber: TextView? = null
    /**
     * A numeric string selects a list by type, while "nearBy" and "attention" select other
     * endpoints in initData.
     */
    private var mVideoType = "2"
    private var mLayoutManager: LinearLayoutManager? = null
    /**
     * -1 means no like request is pending.
     */
    private var loveVideoPosition: Int = -1
    private var mImageViewAttention: ImageView? = null
    /**
     * -1 means no follow request is pending; it is set by onAttentionClick.
     */
    private var attentionPosition: Int = -1
    private var loveVideoId: String = ""
    /**
     * Gates prefetching in onPageSelected and is set from each page reply.
     */
    private var isHaveNext: Boolean = false
    private var isLove: Boolean = false

    // Shows the progress bar only when loading lasts longer than the delay set in onStartLoading
    private val mHander: Handler = object :Handler(Looper.myLooper()!!){
        // Message 0 is the only one sent, by onStartLoading after 300 ms; onEndLoading removes it,
        // so a load that finishes sooner never shows the bar.
        override fun handleMessage(msg: Message) {
            try {
                if (msg.what == 0) {
                    if (mProgressBar != null) {
                        mProgressBar?.visibility = View.VISIBLE
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                showToast("网络异常，请稍后重试")
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_video
    }

    /**
     * Collects views, caches the pager's layout manager, reads the feed type, loads page 1 and
     * wires listeners; requireArguments throws when no arguments exist, and the catch then shows
     * the error toast.
     */
    override fun onActivityCreateds(view: View, savedInstanceState: Bundle?) {
        try {
            mPlayViewPager = view.findViewById(R.id.videoPlayViewPager)
            mProgressBar = view.findViewById(R.id.videoPlayProgressBar)
            mVideoCreate = view.findViewById(R.id.video_create)
            mVideoCreateGroup = view.findViewById(R.id.video_create_group)
            mGoodsCreate = view.findViewById(R.id.goods_create)

            // ViewPager2 keeps its pages in a RecyclerView as child 0; its layout manager is
            // needed later to find the item view for a position.
            val recyclerView: RecyclerView = mPlayViewPager!!.getChildAt(0) as RecyclerView
            mLayoutManager = recyclerView.layoutManager as LinearLayoutManager

            // A missing or empty "videoType" falls back to "2"; otherwise the value is used as a
            // string.
            mVideoType = if (StringHelper.isEmpty(requireArguments().getString("videoType"))) {
                "2"
            } else {
                requireArguments().getString("videoType") + ""
            }

            // Integer types 1 to 6 show the create group; a non-numeric type such as "nearBy" or
            // "attention" fails isInteger, matches none of the listed strings and hides it.
            if (StringHelper.isInteger(mVideoType) && mVideoType.toInt() in 1..6) {
                mVideoCreateGroup!!.visibility = View.VISIBLE
            } else {
                if (mVideoType == "5" || mVideoType == "1"
                    || mVideoType == "2"
                    || mVideoType == "3" || mVideoType == "6"){
                    mVideoCreateGroup!!.visibility = View.VISIBLE
                } else {
                    mVideoCreateGroup!!.visibility = View.GONE
                }
            }

            mPage = 1
            initData(mPage)
            initClickListener()
        } catch (e: Exception) {
            e.printStackTrace()
            showToast("网络异常，请稍后重试")
        }
    }

    private fun initClickListener() {
        mGoodsCreate?.setOnClickListener {
            // Only types 5, 1, 2 and 3 open SupplyActivity; other types ignore the tap.
            if (mVideoType == "5" || mVideoType == "1"
                || mVideoType == "2" || mVideoType == "3"){
                startActivity(Intent(requireActivity(), SupplyActivity::class.java))
            }
        }

        mVideoCreate!!.setOnClickListener {
            try {
                if (mVideoType == "5" || mVideoType == "1"
                    || mVideoType == "2" || mVideoType == "3"){
                    val bundle = Bundle()
                    // toInt cannot fail here, since only the four numeric strings reach it.
                    bundle.putInt("selectType", mVideoType.toInt())
                    DialogFragmentUtils.showDialog(requireActivity(),bundle,"IssueDialog", IssueDialog(),true)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                showToast("网络异常，请稍后重试")
            }
        }

        mVideoCreateGroup!!.setOnClickListener {
            try {
                // Unlike the button above, any integer type passes, so "4" or "6" also opens the
                // dialog with that selectType.
                if (StringHelper.isInteger(mVideoType)){
                    val bundle = Bundle()
                    bundle.putInt("selectType", mVideoType.toInt())
                    DialogFragmentUtils.showDialog(requireActivity(),bundle,"IssueDialog", IssueDialog(),true)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                showToast("网络异常，请稍后重试")
            }
        }

        mPlayViewPager!!.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Releases every player before starting the selected one, records a browse for the
            // video, then checks whether to prefetch.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                try {
                    // Guards the index into mList, because pages and list are only in step once
                    // the adapter holds data.
                    if (position >= 0 && position < mList.size) {
                        val dataListBean: VideoListBean.DataListBean = mList[position]
                        GSYVideoManager.releaseAllVideos()
                        if (StringHelper.isNotEmpty(dataListBean.video)) {
                            startPlayVideo(position)
                        }
                        SaveBrowseNumberPresenter(this@VideoFragment)
                            .onSaveBrowseNumber(dataListBean.id)
                    }
                    if (!isLoadingMore) {
                        // Worked example: with 10 items, selecting position 6 gives 6 + 4 = 10 >=
                        // 10, so page mPage + 1 is requested if isHaveNext; lists of four or fewer
                        // items never prefetch.
                        if (mList.size > 4) {
                            if (position + 4 >= mList.size) {
                                if (isHaveNext) {
                                    // The page goes up before the request so the reply handlers
                                    // see the requested page; onLoadError brings it back down.
                                    mPage++
                                    isLoadingMore = true
                                    initData(mPage)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    showToast("网络异常，请稍后重试")
                }
            }
        })
    }

    /**
     * Requires a logged-in uid and refuses to follow oneself; the server reply arrives in
     * onAttentionUserSuccess.
     */
    private fun onAttentionUser(memberId: String, nickName: String?) {
        val uid = UserInfoManager.getUid()
        if (StringHelper.isEmpty(uid)) {
            showToast("请登录后再关注")
            startActivity(Intent(requireActivity(),LoginActivity::class.java))
        } else {
            if (uid == memberId) {
                showToast("不能关注自己")
            }else{
                AttentionUserPresenter(this@VideoFragment)
                    .onAttentionUser(uid, memberId, nickName)
            }
        }
    }

    /**
     * Without a uid it opens login instead; the reply arrives in onLikeSuccess.
     */
    private fun onLikeVideo(videoId: String) {
        val uid = UserInfoManager.getUid()
        if (StringHelper.isEmpty(uid)) {
            showToast("请登录后再关注")
            startActivity(Intent(requireActivity(),LoginActivity::class.java))
        }else{
            LikePresenter(this@VideoFragment).onLikeVideo(uid, videoId)
        }
    }

    /**
     * Returns the cached manager, or derives it from the pager's inner RecyclerView, or null when
     * no pager is bound.
     */
    private fun getLayoutManager(): LinearLayoutManager? {
        return if (mLayoutManager == null) {
            if (mPlayViewPager != null) {
                val recyclerView: RecyclerView = mPlayViewPager?.getChildAt(0) as RecyclerView
                recyclerView.layoutManager as LinearLayoutManager
            } else {
                null
            }
        } else {
            mLayoutManager
        }
    }

    /**
     * The lookup is posted to the main looper so it runs after the pager has laid out the page; if
     * the item view is not attached, or holds no player tagged with this Int position, nothing
     * plays.
     */
    private fun startPlayVideo(position: Int) {
        try {
            currentPlayPosition = position
            GSYVideoManager.releaseAllVideos()
            Handler(Looper.getMainLooper()).post {
                val layoutManager = getLayoutManager()
                val itemView = layoutManager?.findViewByPosition(position) ?: return@post
                val itemVideoView: GsyVideoView = itemView.findViewWithTag<GsyVideoView?>(position)
                    ?: return@post
                // Loops the clip so a page keeps playing until the user swipes away.
                itemVideoView.isLooping = true
                itemVideoView.startPlayLogic()
                itemVideoView.requestFocus()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showToast("网络异常，请稍后重试")
        }
    }

    /**
     * Chooses the endpoint by mVideoType: "nearBy" sends the city, "attention" sends the fixed
     * "1", and any other value is sent as the type; location comes from MyApplication.
     */
    private fun initData(page: Int) {
        try {
            isShowLoading = true
            loadTime = System.currentTimeMillis()
            val videoListPresenter: VideoListContract.Presenter = VideoListPresenter(this@VideoFragment)
            if (mVideoType == "nearBy") {
                videoListPresenter.onGetVideoListWithCity(MyApplication.mLon, MyApplication.mLat,
                    UserInfoManager.getUid(), MyApplication.mLocationCity, page
                )
            } else if (mVideoType == "attention") {
                videoListPresenter.onGetVideoListWithAttention(MyApplication.mLon, MyApplication.mLat,
                    UserInfoManager.getUid(), "1", page
                )
            } else {
                videoListPresenter.onGetVideoListWithType(MyApplication.mLon, MyApplication.mLat,
                    UserInfoManager.getUid(), mVideoType, page
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showToast("网络异常，请稍后重试")
        }
    }

    /**
     * isLoadingMore is cleared before the checks, so every early return still allows the next
     * prefetch.
     */
    override fun onGetVideoListSuccess(bean: VideoListBean?) {
        isLoadingMore = false
        try {
            if (bean == null) {
                isHaveNext = false
                return
            }

            // Empty page: the page number steps back and isHaveNext stays true, so the next scroll
            // near the end asks for the same page again.
            if (bean.dataList == null || bean.dataList.size <= 0) {
                mPage--
                isHaveNext = true
                return
            }

            // For example, with totalPage 3 and mPage 4, paging ends and the list is left
            // unchanged.
            if (bean.totalPage <= 0 || mPage > bean.totalPage) {
                isHaveNext = false
                return
            }

            // After the check above this is true, including on the last page; the request after it
            // reaches the check above and ends paging.
            isHaveNext = bean.totalPage >= mPage

            // An empty mList means the first page or a reload, so a new adapter is attached; later
            // pages are passed to the existing adapter.
            if (mList.size == 0) {
                mList.addAll(bean.dataList)
                mVideoAdapter = VideoAdapter(requireActivity(), mList)
                mPlayViewPager!!.adapter = mVideoAdapter
            } else {
                mVideoAdapter!!.setNotifyDataChanged(bean.dataList)
            }

            // Set again on every successful page, each time replacing the previous listener.
            mVideoAdapter!!.setOnVideoItemClickListener(object :
                VideoAdapter.VideoItemClickListener {
                // Stores the position and icon view so that onAttentionUserSuccess can update the
                // right item.
                override fun onAttentionClick(
                    memberId: String, nickName: String?,
                    position: Int, imageView: ImageView
                ) {
                    isShowLoading = false
                    val uid = UserInfoManager.getUid()
                    if (StringHelper.isEmpty(uid)) {
                        showToast("请登录后继续操作")
                        startActivity(Intent(activity!!, LoginActivity::class.java))
                        return
                    }

                    attentionPosition = position
                    mImageViewAttention = imageView
                    onAttentionUser(memberId, nickName)
                }

                // Draws the new heart and count at once, then sends the request; the stored item
                // values are not changed here.
                override fun onLoveClick(
                    videoId: String, position: Int,
                    imageView: ImageView, loveNumber: TextView
                ) {
                    isShowLoading = false
                    loveVideoId = videoId
                    val uid = UserInfoManager.getUid()
                    if (StringHelper.isEmpty(uid)) {
                        showToast("请登录后继续操作")
                        startActivity(Intent(activity!!, LoginActivity::class.java))
                        return
                    }
                    loveVideoPosition = position
                    // Empty or "0" means not yet liked. The count shown is the stored count plus or
                    // minus one, drawn before the server replies. mList itself is updated by the
                    // adapter after onLikeSuccess.
                    if (StringHelper.isEmpty(mList[position].like) || mList[position].like == "0") {
                        isLove = true
                        MAnim.getInstance().with(imageView).scaleXY(
                            150,
                            floatArrayOf(1.0f, 0f), floatArrayOf(1.0f, 0f)
                        ).call {
                            imageView.setImageResource(R.mipmap.icon_love_red)
                        }.scaleXY(
                            150,
                            floatArrayOf(0f, 1.0f), floatArrayOf(0f, 1.0f)
                        ).start()

                        // Counts above 9999 are shown in units of ten thousand with suffix "w";
                        // 9999 likes plus one gives 10000, so 1.0 is passed to formatNumber with
                        // 2.
                        if (mList[position].like_number + 1 > 9999) {
                            loveNumber.text = NumberHelper.formatNumber((mList[position].like_number + 1).toDouble() / 10000,2) + "w"
                        } else {
                            loveNumber.text = (mList[position].like_number + 1).toString()
                        }
                    } else {
                        isLove = false
                        // Mirror of the like path: one is subtracted, and the same 9999 threshold
                        // applies.
                        if (mList[position].like_number - 1 > 9999) {
                            loveNumber.text = NumberHelper.formatNumber((mList[position].like_number - 1).toDouble() / 10000, 2) + "w"
                        } else {
                            loveNumber.text = (mList[position].like_number - 1).toString()
                        }
                        MAnim.getInstance().with(imageView).scaleXY(
                            150,
                            floatArrayOf(1.0f, 0f), floatArrayOf(1.0f, 0f)
                        ).call {
                            imageView.setImageResource(R.mipmap.icon_love)
                        }.scaleXY(
                            150,
                            floatArrayOf(0f, 1.0f), floatArrayOf(0f, 1.0f)
                        ).start()
                    }
                    onLikeVideo(videoId)
                }

                // Passes the video's URL, title, text, id and collect flag to the share dialog.
                override fun onShareClick(bean: VideoListBean.DataListBean) {
                    isShowLoading = false
                    val bundle = Bundle()
                    bundle.putString("videoUrl", bean.video)
                    bundle.putString("videoTitle", bean.title)
                    bundle.putString("videoDesc", bean.content)
                    bundle.putString("videoId", bean.id)
                    bundle.putString("videoCollect", bean.collect)
                    DialogFragmentUtils.showDialog(activity!!, bundle,
                        "VideoShareDialogFragment", VideoShareDialogFragment(), true)
                }

                override fun onPayGoodsClick(productId: String) {
                    isShowLoading = false
                    val intent = Intent(activity!!, ProductDetailActivity::class.java)
                    intent.putExtra("productId", productId)
                    startActivity(intent)
                }

                override fun onToUserHome(bean: VideoListBean.DataListBean?) {
                    isShowLoading = false
                    val intent = Intent(activity!!, UserHomeActivity::class.java)
                    intent.putExtra("memberId", bean!!.member_id)
                    startActivity(intent)
                }

                // Remembers this item's comment counter so that the "CommentVideo" event can
                // update it.
                override fun onSendMsgClick(videoId: String, commentNumber: TextView) {
                    isShowLoading = false
                    currentCommentNumber = commentNumber
                    val bundle = Bundle()
                    bundle.putString("videoId", videoId)
                    DialogFragmentUtils.showDialog(activity!!, bundle,
                        "VideoCommentDialogFragment", VideoCommentDialogFragment(), true)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            showToast("网络异常，请稍后重试")
        }
    }

    /**
     * Only a failed load-more rolls the page back; a failed first page leaves mPage at 1.
     */
    override fun onLoadError(msg: String?) {
        if (isLoadingMore) {
            mPage--
            isLoadingMore = false
        }
    }

    /**
     * A result of "0" counts as success: the adapter updates the liked item and user info is
     * refreshed; any other result leaves the drawn heart and count as they are.
     */
    override fun onLikeSuccess(bean: BaseBean?) {
        try {
            if (bean != null && "0" == bean.result) {
                isLove = !isLove
                mVideoAdapter!!.setLoveNotifyDataChanged(loveVideoPosition)
                loveVideoPosition = -1
                EventBusHelper.getInstance().postOk("refresh_user_info")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showToast("网络异常，请稍后重试")
        }
    }

    /**
     * After the adapter call, the item's attention value in mList sets the follow icon: "0" shows
     * it and any other value hides it.
     */
    override fun onAttentionUserSuccess(baseBean: BaseBean?) {
        try {
            if (baseBean != null && "0" == baseBean.result) {
                mVideoAdapter!!.setAttentionNotifyDataChange(attentionPosition)
                // Skips the icon update when no valid position is stored, such as -1.
                if (attentionPosition in 0 until mList.size) {
                    if (mList[attentionPosition].attention == "0") {
                        mImageViewAttention!!.visibility = View.VISIBLE
                    } else {
                        mImageViewAttention!!.visibility = View.INVISIBLE
                    }
                }
                attentionPosition = -1
                EventBusHelper.getInstance().postOk("refresh_user_info")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showToast("网络异常，请稍后重试")
        }
    }

    override fun eventMessageOk(message: EventMessage) {
        try {
            when (message.eventType) {
                "video_refresh_attention" -> {
                    // A message of "1" hides the follow icon and any other value shows it; when no
                    // icon was stored, the adapter is asked for one, and a null result leaves the
                    // icon alone.
                    val eventStringMsg = message.eventStringMsg
                    if (mImageViewAttention == null) {
                        mImageViewAttention = mVideoAdapter!!.getAttentionView()
                    }
                    if(mImageViewAttention != null){
                        if (eventStringMsg == "1") {
                            attentionPosition = 1
                            mImageViewAttention?.visibility = View.INVISIBLE
                        } else {
                            attentionPosition = 0
                            mImageViewAttention?.visibility = View.VISIBLE
                        }
                    }
                }
                "refresh_main_video" -> {
                    // Only type "5" reloads; clearing mList makes the reply create a fresh adapter
                    // for page 1.
                    if (!StringHelper.isEmpty(mVideoType) && mVideoType == "5") {
                        mList.clear()
                        mPage = 1
                        initData(mPage)
                    }
                }
                "CommentVideo" -> {
                    // Writes the count, 0 if absent, into the counter stored by onSendMsgClick; if
                    // no counter is stored the !! throws and the catch shows the toast.
                    val count = message.eventBundle.getInt("count", 0)
                    currentCommentNumber!!.text = "$count"
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showToast("网络异常，请稍后重试")
        }
    }

    /**
     * Hides the bar and drops a pending show message, so a bar scheduled by onStartLoading does
     * not appear after the load ends.
     */
    override fun onEndLoading() {
        try {
            if (mProgressBar != null) {
                mProgressBar!!.visibility = View.GONE
                mHander.removeCallbacksAndMessages(null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showToast("网络异常，请稍后重试")
        }
    }

    /**
     * Schedules message 0 for 300 ms from now instead of showing the bar immediately.
     */
    override fun onStartLoading() {
        try {
            mHander.sendEmptyMessageDelayed(0, 300)
        } catch (e: Exception) {
            e.printStackTrace()
            showToast("网络异常，请稍后重试")
        }
    }

    /**
     * Only the server's result note is shown to the user; no state changes.
     */
    override fun onCollectSuccess(baseBean: BaseBean?) {
        try {
            if (baseBean != null) {
                showToast(baseBean.resultNote)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showToast("网络异常，请稍后重试")
        }
    }

    override fun onSaveBrowseNumberSuccess(baseBean: BaseBean?) {}

    /**
     * Pauses the current player while the fragment is not in the foreground.
     */
    override fun onPause() {
        super.onPause()
        try {
            GSYVideoManager.onPause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Drops pending messages so the handler does not touch views after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            mHander.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Restarts playback at the last position, but only once onActivityCreateds has cached the
     * layout manager.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (mLayoutManager != null) {
                startPlayVideo(currentPlayPosition)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showToast("网络异常，请稍后重试")
        }
    }

    /**
     * Releases all players; onResume then starts the current one again from a new player.
     */
    override fun onStop() {
        super.onStop()
        try {
            GSYVideoManager.releaseAllVideos()
        } catch (e: Exception) {
            e.printStackTrace()
            showToast("网络异常，请稍后重试")
        }
    }
}
