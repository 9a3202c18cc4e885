/*
 * Shows an animated action sheet for one video, offering WeChat chat or timeline sharing, a
 * collect toggle and a report screen. onCreateView copies the video fields from the arguments
 * before initView builds the click handlers, because those handlers and the initial collect icon
 * read them. Sharing and collecting go through presenters that call back into this fragment as
 * both view contracts. A share success or load error closes the sheet, while a successful collect
 * flips the local videoCollect flag and its icon and label. MAnim slides the sheet in and out, and
 * dismiss() runs only when the closing slide ends.
 */
package com.torleria.forest.view.home

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.coderdream.anim.MAnim

import com.torleria.forest.R
import com.torleria.forest.base.BaseDialogFragment
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.wechat.WeChatShareHelper
import com.torleria.forest.mvp.contract.CollectContract
import com.torleria.forest.mvp.contract.ShareContract
import com.torleria.forest.mvp.presenter.CollectPresenter
import com.torleria.forest.mvp.presenter.SharePresenter
import com.torleria.forest.view.login.LoginActivity
import com.torleria.forest.view.message.ReportActivity

class VideoShareDialogFragment : BaseDialogFragment(), ShareContract.View,
    CollectContract.View {

    private var mVideoUrl: String = ""
    private var mVideoTitle: String = ""
    private var mVideoDesc: String = ""
    private var mVideoId: String = ""
    /**
     * Empty or "0" means not collected, and any other value counts as collected. onCollectSuccess
     * writes back only "1" or "0".
     */
    private var videoCollect: String = ""

    private lateinit var dialogGroup: LinearLayout
    private lateinit var shareVideoDialogCollectImage: ImageView
    private lateinit var shareVideoDialogCollectText: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A transparent window background drops the default dialog frame, so only the inflated
        // layout, with its own scrim view, is visible.
        val window = dialog!!.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val view: View =
            inflater.inflate(R.layout.fragment_video_share_dialog, container, false)

        // Each value goes through toString on a nullable String, so a missing key becomes the text
        // "null" rather than null. arguments!! requires the fragment to be created with a Bundle.
        mVideoUrl = arguments!!.getString("videoUrl").toString()
        mVideoTitle = arguments!!.getString("videoTitle").toString()
        mVideoDesc = arguments!!.getString("videoDesc").toString()
        mVideoId = arguments!!.getString("videoId").toString()
        videoCollect = arguments!!.getString("videoCollect").toString()

        initView(view)

        return view
    }

    /**
     * 分享
     */
    private fun initShareVideo() {
        // Only logged-in users have the share recorded on the server. Without a uid the WeChat
        // share still happens, but no presenter call is made.
        if (!StringHelper.isEmpty(UserInfoManager.getUid())) {
            val presenter: ShareContract.Presenter = SharePresenter(this)
            presenter.onShareVideo(UserInfoManager.getUid(), mVideoId)
        }
    }

    private fun initView(view: View) {
        val shareVideoDialogBackground: TextView = view.findViewById(R.id.shareVideoDialog_background)
        // This view also acts as a tap-outside area, because its click listener below closes the
        // sheet.
        shareVideoDialogBackground.alpha = alphaBackground

        dialogGroup = view.findViewById(R.id.shareVideoDialog_group)

        val shareVideoDialogWechat: LinearLayout = view.findViewById(R.id.shareVideoDialog_wechat)
        val shareVideoDialogFriend: LinearLayout = view.findViewById(R.id.shareVideoDialog_friend)
        val shareVideoDialogQQ: LinearLayout = view.findViewById(R.id.shareVideoDialog_qq)
        val shareVideoDialogReport: LinearLayout = view.findViewById(R.id.shareVideoDialog_report)
        val shareVideoDialogDownload: LinearLayout = view.findViewById(R.id.shareVideoDialog_download)
        val shareVideoDialogCollect: LinearLayout = view.findViewById(R.id.shareVideoDialog_collect)
        shareVideoDialogCollectImage = view.findViewById(R.id.shareVideoDialog_collect_image)
        shareVideoDialogCollectText = view.findViewById(R.id.shareVideoDialog_collect_text)
        val shareVideoDialogExtend: LinearLayout = view.findViewById(R.id.shareVideoDialog_extend)
        val shareVideoDialogCancel: TextView = view.findViewById(R.id.shareVideoDialog_cancel)

        // Example: "0" or empty shows the gray icon with 收藏, while "1" shows the green icon with
        // 已收藏.
        if (StringHelper.isEmpty(videoCollect) || "0" == videoCollect) {
            shareVideoDialogCollectImage.setImageResource(R.mipmap.icon_collect_gray)
            shareVideoDialogCollectText.text = "收藏"
        } else {
            shareVideoDialogCollectImage.setImageResource(R.mipmap.icon_collect_green)
            shareVideoDialogCollectText.text = "已收藏"
        }

        showDialog(dialogGroup, view)

        //微信
        shareVideoDialogWechat.setOnClickListener {
            if (!StringHelper.isEmpty(mVideoId)) {
                // The share is handed to WeChat before it is recorded. An empty mVideoId skips
                // both steps.
                WeChatShareHelper.shareVideoToApp(activity!!, "", mVideoDesc, mVideoId)
                initShareVideo()
            }
        }
        //朋友圈
        shareVideoDialogFriend.setOnClickListener {
            if (!StringHelper.isEmpty(mVideoId)) {
                WeChatShareHelper.shareVideoToAppTimeline(activity!!, "", mVideoDesc, mVideoId)
                initShareVideo()
            }
        }
        //收藏
        shareVideoDialogCollect.setOnClickListener {
            // Without a uid the user is sent to login and the sheet stays open. With a uid the
            // outcome arrives later in onCollectSuccess or onLoadError.
            if (StringHelper.isEmpty(UserInfoManager.getUid())) {
                showToast("请登录后再操作")
                startActivity(Intent(activity!!, LoginActivity::class.java))
            } else {
                // A new presenter is built on every tap. The single onLoadError override serves
                // both contracts, so a failed collect also closes the sheet.
                val presenter: CollectContract.Presenter = CollectPresenter(this)
                presenter.onCollectVideo(UserInfoManager.getUid(), mVideoId)
            }
        }
        //QQ
        shareVideoDialogQQ.setOnClickListener {
        }
        //举报
        shareVideoDialogReport.setOnClickListener {
            val intent = Intent(activity!!, ReportActivity::class.java)
            // The sheet itself stays open while the report screen is started.
            intent.putExtra("reportType", "2")
            intent.putExtra("reportId", mVideoId.toString())
            startActivity(intent)
        }
        //下载
        shareVideoDialogDownload.setOnClickListener {
        }
        //拓展功能
        shareVideoDialogExtend.setOnClickListener {

        }
        //背景
        shareVideoDialogBackground.setOnClickListener {
            dismissDialog(dialogGroup)
        }
        //取消
        shareVideoDialogCancel.setOnClickListener {
            dismissDialog(dialogGroup)
        }
    }

    private fun showDialog(dialogGroup: LinearLayout, view: View) {
        // The sheet moves from 301dp below its rest position, rises 20dp above it, then settles at
        // 0, with a duration of 300. At the same time the whole view fades in from 0.5 to 1.
        MAnim.getInstance()
            .with(dialogGroup)
            .translationY(300, LinearInterpolator(), dp2px(301f), dp2px(-20f), 0f)
            .start()
        MAnim.getInstance()
            .with(view)
            .alpha(300, LinearInterpolator(), 0.5f, 1f)
            .start()
    }

    private fun dismissDialog(dialogGroup: LinearLayout) {
        // This runs the opening path in reverse (0 to -20dp to 301dp). dismiss() sits in the end
        // callback, so the fragment is removed only after the sheet has slid off.
        MAnim.getInstance()
            .with(dialogGroup)
            .translationY(300, LinearInterpolator(), 0f, dp2px(-20f), dp2px(301f))
            .call {
                dismiss()
            }
            .start()
    }

    override fun onShareSuccess(bean: BaseBean) {
        // The bean is ignored, and any share success simply closes the sheet.
        dismissDialog(dialogGroup)
    }

    override fun onLoadError(msg: String) {
        dismissDialog(dialogGroup)
    }

    override fun onStartLoading() {
    }

    override fun onEndLoading() {
    }

    override fun onCollectSuccess(baseBean: BaseBean?) {
        if (baseBean != null) {
            // resultNote is toasted for every non-null response, whether or not it succeeded. A
            // null bean changes nothing.
            val errorMsg = baseBean.resultNote
            showToast(errorMsg)
            // The flag flips only when result is "0". Example: videoCollect "0" with result "0"
            // becomes "1" with the green icon, and any other result leaves the state and icon
            // unchanged.
            if ("0" == baseBean.result) {
                if (StringHelper.isEmpty(videoCollect) || videoCollect == "0") {
                    videoCollect = "1"
                    shareVideoDialogCollectImage.setImageResource(R.mipmap.icon_collect_green)
                    shareVideoDialogCollectText.text = "已收藏"
                } else {
                    videoCollect = "0"
                    shareVideoDialogCollectImage.setImageResource(R.mipmap.icon_collect_gray)
                    shareVideoDialogCollectText.text = "收藏"
                }
            }
        }
    }
}
