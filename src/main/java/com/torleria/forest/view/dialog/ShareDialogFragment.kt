/*
 * Shows an animated share sheet whose title and per-target actions depend on the 'type' argument.
 * onCreateView copies six string arguments into fields. initView then sets the title, starts the
 * slide-in and attaches listeners for three share targets plus two close controls. For product and
 * ask-buy shares, each click also reports the share through a SharePresenter. The sheet stays open
 * after a share click, and only background or cancel close it, with a reverse slide.
 */
package com.torleria.forest.view.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView

import cn.coderdream.anim.MAnim

import com.torleria.forest.R
import com.torleria.forest.base.BaseDialogFragment
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.qq.QqShareHelper
import com.torleria.forest.helper.wechat.WeChatShareHelper
import com.torleria.forest.mvp.contract.ShareContract
import com.torleria.forest.mvp.presenter.SharePresenter

/**
 * 分享弹窗
 */
class ShareDialogFragment : BaseDialogFragment(), ShareContract.View {

    /**
     * Assigned in initView before showDialog; the close listeners read it with !!.
     */
    private var dialogGroup: LinearLayout? = null
    private var mType = ""
    private var mTitleContent = ""
    private var mDescContent = ""
    private var mShareId = ""
    private var mImageUrl = ""
    private var mVideoUrl = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val window = dialog!!.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater.inflate(R.layout.fragment_share_dialog, container, false)
        // A missing argument becomes the text "null"; for type it matches no branch, so the title
        // keeps its layout text and every share button does nothing.
        mType = requireArguments().getString("type").toString()
        mShareId = requireArguments().getString("shareId").toString()
        mDescContent = requireArguments().getString("desc").toString()
        mTitleContent = requireArguments().getString("title").toString()
        mImageUrl = requireArguments().getString("imageUrl").toString()
        mVideoUrl = requireArguments().getString("videoUrl").toString()
        initView(view)
        return view
    }

    private fun initView(view: View) {
        val title = view.findViewById<TextView>(R.id.shareDialog_title)
        val background = view.findViewById<TextView>(R.id.shareDialog_background)
        background.alpha = alphaBackground.toFloat()
        val wechat = view.findViewById<LinearLayout>(R.id.shareDialog_wechat)
        dialogGroup = view.findViewById(R.id.shareDialog_group)
        val friend = view.findViewById<LinearLayout>(R.id.shareDialog_friend)
        val qq = view.findViewById<LinearLayout>(R.id.shareDialog_qq)
        val cancel = view.findViewById<TextView>(R.id.shareDialog_cancel)
        when (mType) {
            "shareApp" -> title.text = "分享《花木森林》到"
            "shareProduct" -> title.text = "分享商品信息到"
            "shareAskBuy" -> title.text = "分享求购信息到"
            "watchLive" -> title.text = "分享直播间"
            "shareInvite" -> title.text = "分享邀请码"
            "createLive" -> title.text = "分享直播间"
        }
        showDialog(dialogGroup!!, view)
        wechat.setOnClickListener {
            // A new presenter is made on every click and used only by the product and ask-buy
            // branches, which share first and then report the uid and share id.
            val mPresent = SharePresenter(this)
            when (mType) {
                "shareApp" -> WeChatShareHelper.shareApp(requireActivity(), "")
                "shareProduct" -> {
                    WeChatShareHelper.shareProductToApp(requireActivity(), mShareId, mTitleContent, mDescContent)
                    mPresent.onShareProduct(UserInfoManager.getUid(), mShareId)
                }
                "shareAskBuy" -> {
                    WeChatShareHelper.shareAskBuyToApp(requireActivity(), mShareId, mTitleContent)
                    mPresent.onShareAskBuy(UserInfoManager.getUid(), mShareId)
                }
                "watchLive" -> WeChatShareHelper.shareLive(requireActivity(), "", "赶紧来花木森林看直播啦")
                "shareInvite" -> WeChatShareHelper.shareInviteCode(requireActivity(), mImageUrl)
                "createLive" -> {
                    // Uses the same helper as 'watchLive', only with a different message.
                    WeChatShareHelper.shareLive(requireActivity(), "","我正在花木森林直播，赶紧来观看吧！")
                }
            }
        }
        // Timeline target; 'watchLive', 'shareInvite' and 'createLive' all go through
        // shareUrlToTimeLine, and only the invite passes the image URL.
        friend.setOnClickListener {
            val mPresent = SharePresenter(this)
            when (mType) {
                "shareApp" -> WeChatShareHelper.shareUrlToTimeline(requireActivity(), "")
                "shareProduct" -> {
                    WeChatShareHelper.shareProductToTimeline(requireActivity(), mShareId, mTitleContent, mDescContent)
                    mPresent.onShareProduct(UserInfoManager.getUid(), mShareId)
                }
                "shareAskBuy" -> {
                    WeChatShareHelper.shareAskBuyToTimeline(requireActivity(), mShareId, mTitleContent)
                    mPresent.onShareAskBuy(UserInfoManager.getUid(), mShareId)
                }
                "watchLive" -> WeChatShareHelper.shareUrlToTimeLine(requireActivity(), "花木森林", "赶紧来花木森林看直播啦")
                "shareInvite" -> WeChatShareHelper.shareUrlToTimeLine(requireActivity(), mImageUrl, "您的好友邀请您加入花木森林", "苗木人自己的平台社区，快来加入吧！")
                "createLive" -> WeChatShareHelper.shareUrlToTimeLine(requireActivity(), "花木森林", "我正在花木森林直播，赶紧来观看吧！")
            }
        }
        // This target handles only three types, so it does nothing for the rest; its ask-buy
        // branch passes the description and image URL rather than the title.
        qq.setOnClickListener {
            val mPresent = SharePresenter(this)
            when (mType) {
                "shareApp" -> QqShareHelper.shareApp(requireActivity(), "")
                "shareProduct" -> {
                    QqShareHelper.shareProductToApp(requireActivity(), mShareId, mTitleContent, mDescContent, mImageUrl)
                    mPresent.onShareProduct(UserInfoManager.getUid(), mShareId)
                }
                "shareAskBuy" -> {
                    QqShareHelper.shareAskBuyToApp(requireActivity(), mShareId, mDescContent, mImageUrl)
                    mPresent.onShareAskBuy(UserInfoManager.getUid(), mShareId)
                }
            }
        }
        // Both close paths run the reverse slide, so the dialog is removed only through
        // dismissDialog's callback.
        background.setOnClickListener { dismissDialog(dialogGroup!!) }

        cancel.setOnClickListener { dismissDialog(dialogGroup!!) }
    }

    /**
     * Moves the group through 221dp, then -20dp, then 0, so it passes its rest position before
     * settling, while the whole view goes from half to full opacity; both use 300 with a linear
     * interpolator.
     */
    private fun showDialog(groupLayout: LinearLayout, view: View) {
        //平移动画 从下到上，到顶继续摇动
        MAnim.getInstance()
            .with(groupLayout)
            .translationY(300, LinearInterpolator(), dp2px(221f), dp2px(-20f), 0f)
            .start()
        //透明动画
        MAnim.getInstance()
            .with(view)
            .alpha(300, LinearInterpolator(), 0.5f, 1.0f)
            .start()
    }

    /**
     * Plays the slide-in values in reverse and hands dismiss to call, so the removal happens
     * through the animation chain and not at once.
     */
    private fun dismissDialog(groupLayout: LinearLayout) {
        MAnim.getInstance()
            .with(groupLayout)
            .translationY(300, LinearInterpolator(), 0f, dp2px(-20f), dp2px(221f))
            .call { dismiss() }
            .start()
    }


    /**
     * The presenter callbacks are empty, so loading, errors and success of the share report are
     * not shown.
     */
    override fun onStartLoading() {

    }

    override fun onEndLoading() {

    }

    override fun onLoadError(msg: String?) {

    }

    override fun onShareSuccess(bean: BaseBean?) {

    }
}
