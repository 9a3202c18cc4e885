/*
 * Shows the comments on one video in a dialog, loads them page by page, and lets the user post a
 * comment or like one. The video id comes from the fragment arguments, and initView wires the
 * listeners and asks for page 1. The presenters reply through the Contract View callbacks below,
 * and onGetVideoCommentListSuccess builds the adapter or feeds new rows to it. The fields
 * mNowPage, isLoadingMore, isCommentSuccess and loveClickPosition carry state from each request to
 * its callback. Slide animations open and close the panel.
 */
package com.torleria.forest.view.home

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.coderdream.anim.MAnim
import com.mengpeng.mphelper.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torleria.forest.R
import com.torleria.forest.adapter.VideoCommentListAdapter
import com.torleria.forest.base.BaseDialogFragment
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.bean.VideoCommentListBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.mvp.contract.CommentVideosContract
import com.torleria.forest.mvp.contract.LikeContract
import com.torleria.forest.mvp.contract.VideoCommentListContract
import com.torleria.forest.mvp.presenter.CommentVideosPresenter
import com.torleria.forest.mvp.presenter.LikePresenter
import com.torleria.forest.mvp.presenter.VideoCommentListPresenter

class VideoCommentDialogFragment : BaseDialogFragment(), CommentVideosContract.View, VideoCommentListContract.View, LikeContract.View {

    /**
     * While this stays empty, initGetCommentList sends no request.
     */
    private var mVideoId = ""
    private var dialogNumber: TextView? = null
    private var dialogListView: ListView? = null
    private var dialogEditText: EditText? = null

    private var videoCommentSrf: SmartRefreshLayout? = null

    /**
     * Set after a successful post so the next list reply goes through the updateCommentNotify
     * branch; that branch clears it.
     */
    private var isCommentSuccess = false
    /**
     * The current 1-based page; load-more raises it before the request and onLoadError lowers it
     * again if that request fails.
     */
    private var mNowPage = 1
    private var isLoadingMore = false
    private var mList = arrayListOf<VideoCommentListBean.DataListBean>()
    private var mAdapter: VideoCommentListAdapter? = null
    /**
     * Row position whose like request is in flight, read by onLikeSuccess; -1 when there is none.
     */
    private var loveClickPosition = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater.inflate(R.layout.fragment_video_comment_dialog, container, false)

        // Appending "" turns the nullable argument into a non-null String.
        mVideoId = requireArguments().getString("videoId") + ""

        initView(view)
        return view
    }

    private fun initView(view: View) {
        val dialogBg = view.findViewById<TextView>(R.id.videoComment_background)
        val dialogGroup = view.findViewById<RelativeLayout>(R.id.videoComment_group)
        dialogNumber = view.findViewById(R.id.videoComment_number)
        dialogListView = view.findViewById(R.id.videoComment_listView)
        dialogEditText = view.findViewById(R.id.videoComment_editText)
        val dialogSubmit = view.findViewById<TextView>(R.id.videoComment_submit)
        val dialogClose = view.findViewById<ImageView>(R.id.videoComment_close)
        videoCommentSrf = view.findViewById(R.id.videoComment_srf)

        // The entry animation starts before the first page is requested.
        showDialog(dialogGroup, view)

        mNowPage = 1
        initGetCommentList(mNowPage)

        dialogSubmit.setOnClickListener {
            // Blank input shows an error toast and sends nothing.
            val string = dialogEditText!!.text.toString()
            if (StringHelper.isEmpty(string)) {
                ToastUtils.onErrorShowToast("评论内容不能为空")
                return@setOnClickListener
            }

            initComment(string)
        }
        dialogClose.setOnClickListener { dismissDialog(dialogGroup) }
        dialogBg.setOnClickListener { dismissDialog(dialogGroup) }

        // Pull-to-refresh restarts at page 1, so the reply takes the mNowPage <= 1 path that
        // clears mList.
        videoCommentSrf!!.setOnRefreshListener {
            mNowPage = 1
            initGetCommentList(mNowPage)
        }
        videoCommentSrf!!.setOnLoadMoreListener {
            mNowPage += 1
            // isLoadingMore tells onLoadError that mNowPage was raised and must be rolled back.
            isLoadingMore = true
            initGetCommentList(mNowPage)
        }
    }

    private fun initComment(content: String) {
        CommentVideosPresenter(this).onCommentVideos(
            UserInfoManager.getUid(), mVideoId, content
        )
    }

    private fun initGetCommentList(p: Int) {
        if (StringHelper.isEmpty(mVideoId)) return

        VideoCommentListPresenter(this).onGetVideoCommentList(
            UserInfoManager.getUid(), mVideoId, p
        )
    }

    /**
     * A result of "0" counts as success and triggers a reload of page 1 so the new comment
     * appears; the input is cleared whatever the result.
     */
    override fun onCommentVideosSuccess(baseBean: BaseBean?) {
        baseBean ?: return

        ToastUtils.onSuccessShowToast(baseBean.resultNote)

        if ("0" == baseBean.result) {
            isCommentSuccess = true
            mNowPage = 1
            initGetCommentList(mNowPage)
        }

        dialogEditText!!.setText("")
    }

    override fun onGetVideoCommentListSuccess(bean: VideoCommentListBean?) {
        // Both refresh and load-more indicators are finished before the null check, so they stop
        // even when the reply is null.
        isLoadingMore = false
        videoCommentSrf?.finishRefresh()
        videoCommentSrf?.finishLoadMore()
        val result = bean ?: return

        // A total of zero pages or comments returns here, leaving the count label and the list
        // untouched.
        if (result.totalCount <= 0 || result.totalPage <= 0) return
        dialogNumber!!.text = "${result.totalCount}条评论"

        // Let other screens update the comment count of this video
        val i = Bundle()
        i.putString("videoId", mVideoId)
        i.putInt("count", result.totalCount)
        // Sends the video id and new total under the "CommentVideo" key on the event bus.
        EventBusHelper.getInstance().postBundleOk("CommentVideo", i)

        val dataList = result.dataList ?: return
        // A page-1 reply replaces the list instead of appending to it.
        if (mNowPage <= 1) {
            mNowPage = 1
            mList.clear()
        }

        // After a post, an existing adapter takes the page through updateCommentNotify; with no
        // adapter yet, one is built from mList.
        if (isCommentSuccess) {
            if (mAdapter != null && videoCommentSrf != null) {
                isCommentSuccess = false
                mAdapter!!.updateCommentNotify(dataList)
                if (mNowPage < result.totalPage) {
                    videoCommentSrf!!.setEnableLoadMore(true) }
            } else {
                mList.addAll(dataList)
                mAdapter = VideoCommentListAdapter(requireActivity(), mList)
                dialogListView!!.adapter = mAdapter
                // With one page or none, the layout is told there is no more data.
                if (result.totalPage <= 1) {
                    mNowPage = 1
                    videoCommentSrf!!.setNoMoreData(true) }
            }
        } else {
            // Example: with totalPage 3 and page 2 just loaded, 2 < 3 keeps load-more on and the
            // rows are appended through loadMoreNotify.
            if (this.mAdapter != null && mList.size != 0) {
                if (mNowPage < result.totalPage) {
                    videoCommentSrf!!.setEnableLoadMore(true) }
                mAdapter!!.loadMoreNotify(dataList)
            } else {
                mList.addAll(dataList)
                mAdapter = VideoCommentListAdapter(requireActivity(), mList)
                dialogListView!!.adapter = mAdapter
                if (result.totalPage <= 1) {
                    mNowPage = 1
                    videoCommentSrf!!.setNoMoreData(true) }
            }
        }

        // The listener is set again after every reply; it stores the row position so onLikeSuccess
        // can update that row.
        mAdapter?.setOnLoveClickListener { commentId, position ->
        loveClickPosition = position
            initLoveMsg(commentId)
        }
    }

    private fun initLoveMsg(msgId : String) {
        LikePresenter(this).onLikeVideoComment(
            UserInfoManager.getUid(), msgId)
    }

    /**
     * Only a "0" result updates the stored row, and only then is the position reset to -1.
     */
    override fun onLikeSuccess(bean: BaseBean?) {
        val tempData = bean ?: return
        if ("0" == tempData.result) {
            mAdapter!!.updateCommentLove(loveClickPosition)
            loveClickPosition = -1
        }
    }

    /**
     * Over 300 ms the panel slides up from 550 dp below, overshoots to -20 dp and settles at 0,
     * while the whole view fades from 0.5 to full alpha.
     */
    private fun showDialog(dialogGroup: RelativeLayout, view: View) {
        MAnim.getInstance().with(dialogGroup).translationY(
            300, LinearInterpolator(), dp2px(550f), dp2px(-20f), 0f
        ).start()
        MAnim.getInstance().with(view).alpha(
            300, LinearInterpolator(), 0.5f, 1.0f
        ).start()
    }

    /**
     * The reverse of showDialog's path; dismiss() is passed to the animation's call block rather
     * than run directly.
     */
    private fun dismissDialog(dialogGroup: RelativeLayout) {
        MAnim.getInstance().with(dialogGroup).translationY(
            300, LinearInterpolator(), 0f, dp2px(-20f), dp2px(550f)
        ).call {
            dismiss()
        }.start()
    }

    /**
     * Only a failed load-more rolls the page back, so a later load-more asks for the same page
     * again; for example, a failed request for page 3 returns mNowPage to 2.
     */
    override fun onLoadError(msg: String?) {
        if (isLoadingMore) {
            mNowPage -= 1
            isLoadingMore = false
        }
        videoCommentSrf?.finishRefresh()
        videoCommentSrf?.finishLoadMore()
    }
    /**
     * Loading start and end need no handling here.
     */
    override fun onStartLoading() {}
    override fun onEndLoading() {}
}
