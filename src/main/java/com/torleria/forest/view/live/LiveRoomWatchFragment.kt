/*
 * Shows a bottom dialog whose panel slides up over a fading-in root view and lists rows from a
 * live shop bag response. Creating the view reads the liveType and memberId arguments, finds the
 * views, posts a "live_room_watch" event through EventBusHelper, starts the entry animation and
 * wires the listeners, in that order. Refresh and load-more both post the same event again. Rows
 * arrive only through onGetLiveShopBagSuccess, and tapping the background or the close icon plays
 * the exit animation that dismisses the dialog.
 */
package com.torleria.forest.view.live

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

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.coderdream.anim.MAnim

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torleria.forest.R
import com.torleria.forest.adapter.LiveShopBagAdapter
import com.torleria.forest.base.BaseDialogFragment
import com.torleria.forest.bean.LiveShopBagBean
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.mvp.contract.GetLiveShopBagContract

/**
 * 观看看播放页面的观看列表
 */
class LiveRoomWatchFragment : BaseDialogFragment(), GetLiveShopBagContract.View {
    private var mRecyclerViewSrl: SmartRefreshLayout? = null
    private var mRecyclerView: RecyclerView? = null
    private var mClose: ImageView? = null
    private var dialogBackground: TextView? = null
    private var dialogGroup: LinearLayout? = null
    private var mLiveType = ""
    private var mMemberId = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The window background is made transparent so only the inflated layout's own backgrounds
        // show around the panel.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val root: View =
            inflater.inflate(R.layout.fragment_live_room_watch_dialog, container, false)
        // A missing argument gives null, which toString turns into the text "null", so mLiveType
        // then never equals "watchLive".
        mLiveType = arguments!!.getString("liveType").toString()
        mMemberId = arguments!!.getString("memberId").toString()
        // initView must run first, because showDialog and initClick use the views it looks up and
        // would throw on the !! otherwise.
        initView(root)
        initData()
        showDialog(dialogGroup!!, root)
        initClick(root)
        return root
    }

    private fun initData() {
        EventBusHelper.getInstance().postOk("live_room_watch")
    }

    private fun initView(root: View) {
        dialogBackground = root.findViewById(R.id.liveRoomWatch_background)
        dialogGroup = root.findViewById(R.id.liveRoomWatch_group)
        mRecyclerViewSrl = root.findViewById(R.id.liveRoomWatch_srl)
        mRecyclerView = root.findViewById(R.id.liveRoomWatch_rv)
        mClose = root.findViewById(R.id.liveRoomWatch_close)
        if (mLiveType == "watchLive") {
        } else {
        }
    }

    private fun initClick(root: View) {
        // Both listeners post the same event with no page value, so neither changes what is asked
        // for.
        mRecyclerViewSrl!!.setOnRefreshListener {
            initData()
        }
        mRecyclerViewSrl!!.setOnLoadMoreListener {
            initData()
        }
        dialogBackground!!.setOnClickListener {
            dismissDialog(dialogGroup!!)
        }
        mClose!!.setOnClickListener {
            dismissDialog(dialogGroup!!)
        }
    }

    /**
     * 弹窗入场动画
     */
    private fun showDialog(group: LinearLayout, view: View) {
        // The panel starts 511dp lower, rises 20dp past its place and settles at 0 over 300 ms,
        // while the whole root fades from half to full opacity.
        MAnim.getInstance().with(group)
            .translationY(300, LinearInterpolator(), dp2px(511f), dp2px(-20f), 0f)
            .start()
        MAnim.getInstance().with(view)
            .alpha(300, LinearInterpolator(), 0.5f, 1f)
            .start()
    }

    /**
     * 弹窗退场动画
     */
    private fun dismissDialog(group: LinearLayout) {
        // Runs the entry path in reverse and passes dismiss to the call block of the animation
        // chain instead of calling it at once.
        MAnim.getInstance().with(group)
            .translationY(300, LinearInterpolator(), 0f, dp2px(-20f), dp2px(511f))
            .call {
                dismiss()
            }
            .start()
    }

    override fun onGetLiveShopBagSuccess(bean: LiveShopBagBean?) {
        // Only a non-null bean whose result is "0" is shown; each success builds a fresh adapter
        // from that response alone, so earlier rows are replaced, not added to.
        if (bean != null && bean.result == "0") {
            val adapter = LiveShopBagAdapter(
                activity!!,
                bean.dataList,
                mLiveType == "watchLive",
            )
            mRecyclerView!!.layoutManager = LinearLayoutManager(activity!!)
            mRecyclerView!!.adapter = adapter
        }
    }

    override fun onStartLoading() {
    }

    override fun onEndLoading() {
        // Each flag is checked so only the refresh or load-more in progress is finished, letting
        // its spinner stop.
        if (mRecyclerViewSrl!!.isRefreshing) {
            mRecyclerViewSrl!!.finishRefresh()
        }
        if (mRecyclerViewSrl!!.isLoading) {
            mRecyclerViewSrl!!.finishLoadMore()
        }
    }

    override fun onLoadError(msg: String?) {
    }

}
