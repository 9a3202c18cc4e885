/*
 * Shows the content, phone number and image grid of a single notification taken from the
 * "msgDetail" extra sent by the message list. Tapping a grid item opens an overlay group that
 * holds either a large image or a video player, animated in with a fade and a scale. The close
 * button and onPause fade the overlay out and release all video players. The offer button opens
 * AskListDetailActivity with the item's buyingid. If the extra is missing, no view is filled and
 * no listener is set.
 */
package com.torleria.forest.view.message

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.coderdream.anim.MAnim
import com.torleria.forest.R
import com.torleria.forest.adapter.GridImageAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.MsgListBean
import com.torleria.forest.helper.glide.GlideHelper
import com.torleria.forest.view.home.AskListDetailActivity
import com.torleria.forest.widget.GsyVideoView
import com.torleria.forest.widget.TitleView
import com.shuyu.gsyvideoplayer.GSYVideoManager

/**
 * 系统通知详情
 */
class NotifyMsgDetailActivity : BaseActivity() {

    /**
     * Set only from the intent extra; while it is null, initView is never called.
     */
    private var messageInfo: MsgListBean.DataListBean? = null

    private val mTitleView: TitleView by lazy {
        findViewById<TitleView>(R.id.notifyMsgDetail_titleView)
    }
    private val mContent: TextView by lazy {
        findViewById<TextView>(R.id.notifyMsgDetail_content)
    }
    private val mImageRv: RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.notifyMsgDetail_rv)
    }
    private val mPhone: TextView by lazy {
        findViewById<TextView>(R.id.notifyMsgDetail_phone)
    }
    private val mOfferBtn: TextView by lazy {
        findViewById<TextView>(R.id.notifyMsgDetail_offerBtn)
    }
    private val mGroup: RelativeLayout by lazy {
        findViewById<RelativeLayout>(R.id.notifyMsgDetail_group)
    }
    private val mBigImage: ImageView by lazy {
        findViewById<ImageView>(R.id.notifyMsgDetail_bigImage)
    }
    private val mVideo: GsyVideoView by lazy {
        findViewById<GsyVideoView>(R.id.notifyMsgDetail_video)
    }
    private val mClose: TextView by lazy {
        findViewById<TextView>(R.id.notifyMsgDetail_close)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notify_msg_detail)

        val serializableExtra = intent.getSerializableExtra("msgDetail")
        if (serializableExtra != null) {
            // The extra is cast directly to the list item type.
            messageInfo = serializableExtra as MsgListBean.DataListBean

            initView()
        }
    }

    private fun initView() {

        if (messageInfo != null) {
            mContent.text = messageInfo!!.content

            mPhone.text = messageInfo!!.phone

            // Three-column grid for the message's media.
            mImageRv.layoutManager = GridLayoutManager(this, 3)

            val images = messageInfo!!.images

            val adapter = GridImageAdapter(this, images)
            mImageRv.adapter = adapter
            adapter.setOnGridImageItemClickListener(object :
                GridImageAdapter.OnGridImageItemClickListener {
                // Left empty, so delete clicks from the grid do nothing on this screen.
                override fun onDeleteImageClick(path: String?, position: Int) {

                }

                override fun onShowBigImageClick(path: String, position: Int) {
                    // The image is loaded into the overlay ImageView before the overlay becomes
                    // visible.
                    GlideHelper.loadImage(this@NotifyMsgDetailActivity, path, mBigImage)
                    showBigImageShow()
                }

                override fun onShowPlayClick(path: String, position: Int) {
                    // The player is set up with the clicked path and started before the overlay is
                    // shown.
                    mVideo.setUp(path, true, "")
                    mVideo.setIsTouchWiget(true)
                    mVideo.startPlayLogic()
                    showVideoShow()
                }
            })
            mOfferBtn.setOnClickListener {
                val intent = Intent(this, AskListDetailActivity::class.java)
                // The item's buyingid is passed under the key "offerProductId".
                intent.putExtra("offerProductId", messageInfo!!.buyingid)
                startActivity(intent)
            }
            mClose.setOnClickListener {
                closeBigImageShow()
            }
        }
    }
    /**
     * Video mode: hides the large image, then fades the group from 0 to 1 and scales the whole
     * group up from 0 over 300 ms.
     */
    private fun showVideoShow() {
        mGroup.visibility = View.VISIBLE
        mBigImage.visibility = View.GONE
        mVideo.visibility = View.VISIBLE

        MAnim.getInstance().with(mGroup).alpha(
            300, LinearInterpolator(), 0f, 1f
        ).start()
        MAnim.getInstance().with(mGroup).scaleXY(300, floatArrayOf(0f, 1f), floatArrayOf(0f, 1f)).start()
    }

    /**
     * Image mode: the group fades in while only the image scales up from 0, both over 300 ms.
     */
    private fun showBigImageShow() {
        mGroup.visibility = View.VISIBLE
        mVideo.visibility = View.GONE
        mBigImage.visibility = View.VISIBLE

        MAnim.getInstance().with(mGroup).alpha(
            300, LinearInterpolator(), 0f, 1f
        ).start()
        MAnim.getInstance().with(mBigImage).scaleXY(300, floatArrayOf(0f, 1f), floatArrayOf(0f, 1f)).start()
    }

    /**
     * Fades the group out and shrinks the image over 300 ms; both end callbacks hide the group and
     * release all players, so the overlay closes whichever animation finishes first.
     */
    private fun closeBigImageShow() {
        MAnim.getInstance().with(mGroup).alpha(
            300, LinearInterpolator(), 1f, 0f
        ).call({
            mGroup.visibility = View.GONE
            GSYVideoManager.releaseAllVideos()
        }).start()
        MAnim.getInstance().with(mBigImage).scaleXY(300, floatArrayOf(1f, 0f), floatArrayOf(1f, 0f)).call({
            mGroup.visibility = View.GONE
            GSYVideoManager.releaseAllVideos()
        }).start()
    }

    override fun onPause() {
        super.onPause()
        // Pauses playback and also starts the close animation on every pause, even when the
        // overlay is not showing.
        GSYVideoManager.onPause()
        closeBigImageShow()
    }

    override fun onStop() {
        super.onStop()
        // Releases all players once the activity is no longer visible.
        GSYVideoManager.releaseAllVideos()
    }


}
