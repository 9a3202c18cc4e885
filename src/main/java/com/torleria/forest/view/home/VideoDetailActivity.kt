/*
 * Shows one video from a list item passed in through the launching Intent, autoplays it in a
 * looping player, and fills in the author, like, comment, share, place and tag views from that
 * same item. onCreate runs three steps in order: bind the views, fill them and wire the click
 * handlers, then report one browse to the server. Like and follow clicks go through presenters
 * created per click with this activity as the view. The matching success callbacks flip the local
 * flags and counts in mDataBean so the screen stays current without a reload, and then post
 * "update_attention_status" on the event bus. The player's pause, resume and release follow the
 * activity lifecycle through GSYVideoManager.
 */
package com.torleria.forest.view.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import cn.coderdream.anim.MAnim

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.torleria.forest.R
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.bean.VideoListBean.DataListBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.DialogFragmentUtils
import com.torleria.forest.helper.NumberHelper
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.mvp.contract.AttentionUserContract
import com.torleria.forest.mvp.contract.CollectContract
import com.torleria.forest.mvp.contract.LikeContract
import com.torleria.forest.mvp.contract.SaveBrowseNumberContract
import com.torleria.forest.mvp.presenter.AttentionUserPresenter
import com.torleria.forest.mvp.presenter.LikePresenter
import com.torleria.forest.mvp.presenter.SaveBrowseNumberPresenter
import com.torleria.forest.view.nearby.UserHomeActivity
import com.torleria.forest.widget.GsyVideoView
import com.shuyu.gsyvideoplayer.GSYVideoManager

/**
 * 视频详情页面
 */

class VideoDetailActivity : BaseActivity(), LikeContract.View, CollectContract.View, AttentionUserContract.View, SaveBrowseNumberContract.View {
    private lateinit var videoPlayer: GsyVideoView
    private lateinit var videoAddress: TextView
    private lateinit var videoTag: TextView
    private lateinit var videoDesc: TextView
    private lateinit var videoName: TextView
    private lateinit var videoTime: TextView
    private lateinit var videoLoveGroup: RelativeLayout
    private lateinit var videoDistance: TextView
    private lateinit var videoLove: ImageView
    private lateinit var videoAttention: ImageView
    private lateinit var videoAvatar: ImageView
    private lateinit var videoAvatarCircle: ImageView
    private lateinit var videoLoveNumber: TextView
    private lateinit var videoComment: RelativeLayout
    private lateinit var videoCommentNumber: TextView
    private lateinit var videoShare: RelativeLayout
    private lateinit var videoShareNumber: TextView
    /**
     * The list item this screen shows; every later read unwraps it with !!, so it must be set in
     * onCreate before initView and initData run.
     */
    private var mDataBean: DataListBean? = null
    /**
     * Set only when the item has a non-empty video address, and playVideo is only called in that
     * case.
     */
    private var mVideoUrl = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_detail)
        // The launcher must put a DataListBean under "videoDetail"; if it is missing, this cast to
        // a non-null type throws.
        mDataBean = intent.getSerializableExtra("videoDetail") as DataListBean
        // initView must run before initData, because initData writes to the lateinit view fields
        // that initView assigns.
        initView()
        initData()
        initAddBrowse()
    }

    // 添加视频浏览
    private fun initAddBrowse() {
        if (mDataBean != null) { // 数据已经解析了
            // A new presenter is made for this single call, and its success callback does nothing
            // with the result.
            var mPresenter = SaveBrowseNumberPresenter(this)
            mPresenter.onSaveBrowseNumber(mDataBean!!.id)
        }
    }

    /**
     * 播放视频
     */
    private fun playVideo() {
        // 视频播放
        videoPlayer.setUpLazy(mVideoUrl, true, null, null, "");
        // 循环播放
        videoPlayer.setLooping(true);
        // 根据视频尺寸自动选择全屏方向
        videoPlayer.setAutoFullWithSize(true)
        // 音频焦点冲突时是否释放
        videoPlayer.setReleaseWhenLossAudio(false)
        // Every option above must be set before startPlayLogic, which starts playback of the
        // lazily set-up URL.
        videoPlayer.setShowFullAnimation(false)
        videoPlayer.startPlayLogic()
    }

    private fun initData() {
        val video = mDataBean!!.video
        if (!StringHelper.isEmpty(video)) {
            mVideoUrl = video
            playVideo()
        }
        val icon = mDataBean!!.icon
        if (!StringHelper.isEmpty(icon)) {
            Glide.with(this)
                    .asBitmap()
                    .load(icon)
                    .apply(RequestOptions().circleCrop())
                    .into(videoAvatar)
        }

        val attention = mDataBean!!.attention
        // An empty or "0" attention flag means the viewer is not yet following the author, so the
        // follow button is shown; any other value hides it.
        if (StringHelper.isEmpty(attention) || "0" == attention) {
            videoAttention.visibility = View.VISIBLE
        } else {
            videoAttention.visibility = View.GONE
        }

        val like = mDataBean!!.like
        val likeNumber = mDataBean!!.like_number
        // The same empty-or-"0" rule decides whether the like heart starts grey or red.
        if (StringHelper.isEmpty(like) || "0" == like) {
            videoLove.setImageResource(R.mipmap.icon_love)
        } else {
            videoLove.setImageResource(R.mipmap.icon_love_red)
        }
        // The raw count is shown here, and only onLikeSuccess abbreviates counts above 9999.
        videoLoveNumber.text = likeNumber.toString()
        videoCommentNumber.text = mDataBean!!.comment_number.toString()
        // Each optional text field below keeps its layout default when the item's value is empty.
        if (!StringHelper.isEmpty(mDataBean!!.sharesnumber)) {
            videoShareNumber.text = mDataBean!!.sharesnumber.toString()
        }
        if (!StringHelper.isEmpty(mDataBean!!.province_city_town)) {
            videoAddress.text = mDataBean!!.province_city_town.toString()
        }
        if (!StringHelper.isEmpty(mDataBean!!.nickname)) {
            videoName.text = mDataBean!!.nickname.toString()
        }
        if (!StringHelper.isEmpty(mDataBean!!.distance)) {
            // The distance text is shown after a fixed prefix.
            videoDistance.text = "距您" + mDataBean!!.distance
        }
        if (!StringHelper.isEmpty(mDataBean!!.content)) {
            videoDesc.text = mDataBean!!.content.toString()
        }
        if (!StringHelper.isEmpty(mDataBean!!.create_date)) {
            videoTime.text = mDataBean!!.create_date.toString()
        }
        if (!StringHelper.isEmpty(mDataBean!!.label_title)) {
            val s = mDataBean!!.label_title
            if (StringHelper.isEmpty(s)) {
                videoTag.text = ""
                videoTag.visibility = View.GONE
            } else {
                // A non-empty label is shown with a leading "#".
                videoTag.text = "#$s"
                videoTag.visibility = View.VISIBLE
            }
        }
        // 关注按钮
        videoAttention.setOnClickListener {
            // The follow request is sent only when the item has an author id; the result comes
            // back in onAttentionUserSuccess.
            if (!StringHelper.isEmpty(mDataBean!!.member_id)) {
                onAttentionUser(mDataBean!!.member_id, mDataBean!!.nickname)
            }
        }
        // 头像，跳转到个人主页
        videoAvatarCircle.setOnClickListener {
            if (!StringHelper.isEmpty(mDataBean!!.member_id)) {
                // Opens the author's profile, keyed by member id under "memberId".
                val intent = Intent(this@VideoDetailActivity, UserHomeActivity::class.java)
                intent.putExtra("memberId", mDataBean!!.member_id)
                startActivity(intent)
            }
        }
        // 点赞按钮
        videoLoveGroup.setOnClickListener {
            // The like request toggles the like; onLikeSuccess decides the direction from the
            // local like flag.
            if (!StringHelper.isEmpty(mDataBean!!.id)) {
                onLikeVideo(mDataBean!!.id)
            }
        }
        // 视频评论
        videoComment.setOnClickListener {
            if (!StringHelper.isEmpty(mDataBean!!.id)) {
                val bundle = Bundle()
                // The comment dialog gets only the video id, under "videoId".
                bundle.putString("videoId", mDataBean!!.id)
                DialogFragmentUtils.showDialog(this, bundle, "VideoCommentDialogFragment"
                        , VideoCommentDialogFragment(), true)
            }
        }
        // 分享
        videoShare.setOnClickListener {
            // Sharing is gated on the video id; the video URL, title and content in the bundle
            // may be empty.
            if (!StringHelper.isEmpty(mDataBean!!.id)) {
                val bundle = Bundle()
                bundle.putString("videoUrl", mDataBean!!.video)
                bundle.putString("videoTitle", mDataBean!!.title)
                bundle.putString("videoDesc", mDataBean!!.content)
                bundle.putString("videoId", mDataBean!!.id)
                bundle.putString("videoCollect", mDataBean!!.collect)
                // The share dialog receives the current collect flag, and its collect result can
                // come back through onCollectSuccess.
                DialogFragmentUtils.showDialog(this, bundle, "VideoShareDialogFragment"
                        , VideoShareDialogFragment(), true)
            }
        }
    }

    private fun initView() {
        // Each lookup must match a view in activity_video_detail; a wrong id leaves a null in a
        // lateinit field and fails when that field is first used.
        videoPlayer = findViewById(R.id.videoDetail_player)
        videoAddress = findViewById(R.id.videoDetail_address)
        videoTag = findViewById(R.id.videoDetail_tag)
        videoDesc = findViewById(R.id.videoDetail_desc)
        videoName = findViewById(R.id.videoDetail_name)
        videoTime = findViewById(R.id.videoDetail_time)
        videoLoveGroup = findViewById(R.id.videoDetail_love_group)
        videoDistance = findViewById(R.id.videoDetail_distance)
        videoLove = findViewById(R.id.videoDetail_love)
        videoAttention = findViewById(R.id.videoDetail_attention)
        videoAvatar = findViewById(R.id.videoDetail_avatar)
        videoAvatarCircle = findViewById(R.id.videoDetail_avatar_circle)
        videoLoveNumber = findViewById(R.id.videoDetail_love_number)
        videoComment = findViewById(R.id.videoDetail_comment)
        videoCommentNumber = findViewById(R.id.videoDetail_comment_number)
        videoShare = findViewById(R.id.videoDetail_share)
        videoShareNumber = findViewById(R.id.videoDetail_share_number)
    }


    /**
     * 对某人进行关注
     */
    private fun onAttentionUser(memberId: String, nickName: String?) {
        val mAttentionUserPresenter: AttentionUserContract.Presenter = AttentionUserPresenter(this)
        // The logged-in user's id from UserInfoManager is the follower, and the author's nickname
        // is passed along with the member id.
        mAttentionUserPresenter.onAttentionUser(UserInfoManager.getUid(), memberId, nickName)
    }

    /**
     * 点赞|取消点赞
     */
    private fun onLikeVideo(videoId: String) {
        val mLikePresenter: LikeContract.Presenter = LikePresenter(this)
        // The same user id is paired with the video id, and one call serves both liking and
        // unliking.
        mLikePresenter.onLikeVideo(UserInfoManager.getUid(), videoId)
    }

    override fun onPause() {
        super.onPause()
        // Pauses the shared player manager so audio stops while the screen is hidden.
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreate. Each return to the foreground resumes the
        // shared player from where onPause left it.
        if (::videoPlayer.isInitialized)
            GSYVideoManager.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every video held by the shared manager when the screen is destroyed.
        GSYVideoManager.releaseAllVideos();
    }


    /**
     * The loading and error callbacks do nothing, so a failed like or follow leaves the screen
     * unchanged and shows no message.
     */
    override fun onStartLoading() {
    }

    override fun onEndLoading() {
    }

    override fun onLoadError(msg: String?) {
    }

    // 点赞|取消点赞回调
    override fun onLikeSuccess(bean: BaseBean?) {
        // Any non-null response counts as success, and its result code is not checked here.
        if (bean != null) {
            val like = mDataBean!!.like
            // Toggles locally: an empty or "0" flag means this was a like, so the heart shrinks to
            // zero over 150 ms, turns red, and grows back.
            if (StringHelper.isEmpty(like) || "0" == like) { // 点赞
                val showView: View = videoLove
                MAnim.getInstance().with(showView)
                        .scaleXY(150, floatArrayOf(1f, 0f), floatArrayOf(1f, 0f))
                        .call {
                            videoLove.setImageResource(R.mipmap.icon_love_red)
                        }
                        .scaleXY(150, floatArrayOf(0f, 1f), floatArrayOf(0f, 1f))
                        .start()
                // Example: like_number 9999 becomes 10000, which is above 9999, so the text is
                // NumberHelper.formatNumber(1.0, 2) followed by "w"; at 500 it would just read
                // "501".
                val d = (mDataBean!!.like_number + 1).toDouble()
                if (mDataBean!!.like_number + 1 > 9999) {
                    this.videoLoveNumber.text = NumberHelper.formatNumber(d / 10000, 2) + "w"
                } else {
                    this.videoLoveNumber.text = (mDataBean!!.like_number + 1).toString()
                }
                // The new count and flag are written back, so the next toggle counts from them.
                mDataBean!!.like_number = d.toInt()
                mDataBean!!.like = "1"
            } else { // 取消点赞
                val showView: View = videoLove
                MAnim.getInstance().with(showView)
                        .scaleXY(150, floatArrayOf(1f, 0f), floatArrayOf(1f, 0f))
                        .call {
                            videoLove.setImageResource(R.mipmap.icon_love)
                        }
                        .scaleXY(150, floatArrayOf(0f, 1f), floatArrayOf(0f, 1f))
                        .start()
                // Unliking mirrors the like branch with minus one; for example, 10001 becomes
                // 10000, which is still shown in the "w" form.
                val d = (mDataBean!!.like_number - 1).toDouble()
                if (mDataBean!!.like_number - 1 > 9999) {
                    this.videoLoveNumber.text = NumberHelper.formatNumber(d / 10000, 2) + "w"
                } else {
                    this.videoLoveNumber.text = (mDataBean!!.like_number - 1).toString()
                }
                mDataBean!!.like_number = d.toInt()
                mDataBean!!.like = "0"
            }
            // 通知更新UI
            EventBusHelper.getInstance().postOk("update_attention_status")
        }
    }

    // 对好友关注回调
    override fun onAttentionUserSuccess(baseBean: BaseBean?) {
        if (baseBean != null) {
            val result = baseBean.result
            // Only result "0" changes state: the server's resultNote is shown in a toast, and then
            // the follow flag and button flip.
            if ("0" == result) {
                Toast.makeText(this@VideoDetailActivity, baseBean.resultNote, Toast.LENGTH_SHORT).show()
                val attention = mDataBean!!.attention
                if (StringHelper.isEmpty(attention) || "0" == attention) {
                    // After following, the button hides and the flag becomes "1"; unfollowing
                    // shows it again and sets "0".
                    videoAttention.visibility = View.GONE
                    mDataBean!!.attention = "1"
                } else {
                    videoAttention.visibility = View.VISIBLE
                    mDataBean!!.attention = "0"
                }
                // 通知更新UI
                EventBusHelper.getInstance().postOk("update_attention_status")
            }
        }
    }

    // 视频收藏回调
    override fun onCollectSuccess(baseBean: BaseBean?) {
        // 通知更新UI
        EventBusHelper.getInstance().postOk("update_attention_status")
    }

    /**
     * The browse report needs no follow-up, so the response is ignored.
     */
    override fun onSaveBrowseNumberSuccess(baseBean: BaseBean?) {
        // 添加成功，不需要处理
    }

}
