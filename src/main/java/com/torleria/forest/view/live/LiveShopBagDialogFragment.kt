/*
 * Shows the live room's shop bag as a paged list in a bottom dialog that slides in and out.
 * Creating the view reads liveType and memberId, finds the views, starts the entry animation, then
 * asks GetLiveShopBagPresenter for page nowPage using the member id and the current user's uid.
 * Refresh resets nowPage to 1 and load-more raises it. A failed load steps the page back, and a
 * successful one merges its rows into mList, from which the adapter is rebuilt. The add-product
 * row is shown only when liveType is not "watchLive".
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
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.mvp.contract.GetLiveShopBagContract
import com.torleria.forest.mvp.presenter.GetLiveShopBagPresenter

/**
 * 直播间的商品背包列表
 */
class LiveShopBagDialogFragment : BaseDialogFragment(), GetLiveShopBagContract.View {
    private var mRecyclerViewSrl: SmartRefreshLayout? = null
    private var mRecyclerView: RecyclerView? = null
    private var mClose: ImageView? = null
    private var dialogBackground: TextView? = null
    private var dialogGroup: LinearLayout? = null
    private var mAddProduct: LinearLayout? = null
    private var mLiveType = ""
    private var mMemberId = ""
    /**
     * The page requested next; it starts at 1 and is never stepped below it.
     */
    private var nowPage = 1
    /**
     * Rows from every page loaded since the last first-page response, kept in page order.
     */
    private val mList = mutableListOf<LiveShopBagBean.DataListBean>()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val root: View =
            inflater.inflate(R.layout.fragment_live_shop_bag_dialog, container, false)
        mLiveType = arguments!!.getString("liveType").toString()
        mMemberId = arguments!!.getString("memberId").toString()
        initView(root)
        showDialog(dialogGroup!!, root)
        initData()
        initClick(root)
        return root
    }

    private fun initData() {
        // A new presenter is made for each request, with this fragment as the view that receives
        // the result.
        val presenter = GetLiveShopBagPresenter(this)
        presenter.onGetLiveShopBag(mMemberId, UserInfoManager.getUid(), nowPage)
    }

    private fun initView(root: View) {
        dialogBackground = root.findViewById(R.id.liveShopBag_background)
        // Applies alphaBackground to the backdrop view before the entry animation starts.
        dialogBackground!!.alpha = alphaBackground
        dialogGroup = root.findViewById(R.id.liveShopBag_group)
        mAddProduct = root.findViewById(R.id.liveShopBag_addProduct)
        mRecyclerViewSrl = root.findViewById(R.id.liveShopBag_srl)
        mRecyclerView = root.findViewById(R.id.liveShopBag_rv)
        mClose = root.findViewById(R.id.liveShopBag_close)
        // Any other liveType, including the text "null" from a missing argument, shows the
        // add-product row.
        if (mLiveType == "watchLive") {
            mAddProduct!!.visibility = View.GONE
        } else {
            mAddProduct!!.visibility = View.VISIBLE //主播身份才会显示添加商品
        }
    }

    private fun initClick(root: View) {
        mAddProduct!!.setOnClickListener {

        }
        mRecyclerViewSrl!!.setOnRefreshListener {
            nowPage = 1
            initData()
        }
        // nowPage is raised before the request, so the presenter is asked for the following page.
        mRecyclerViewSrl!!.setOnLoadMoreListener {
            nowPage++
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
        MAnim.getInstance().with(group)
            .translationY(300, LinearInterpolator(), 0f, dp2px(-20f), dp2px(511f))
            .call {
                dismiss()
            }
            .start()
    }

    override fun onStartLoading() {

    }

    override fun onEndLoading() {
        // Only the action in progress is finished, so the refresh header or load-more footer stops
        // spinning.
        if (mRecyclerViewSrl!!.isRefreshing) {
            mRecyclerViewSrl!!.finishRefresh()
        }
        if (mRecyclerViewSrl!!.isLoading) {
            mRecyclerViewSrl!!.finishLoadMore()
        }
    }

    override fun onLoadError(msg: String?) {
        // Undoes the load-more increment so the same page is requested again. For example, a
        // failed page 3 sets nowPage back to 2, and the next load-more asks for 3. Page 1 is left
        // unchanged.
        if (nowPage > 1) {
            nowPage--
        }
    }

    override fun onGetLiveShopBagSuccess(bean: LiveShopBagBean?) {
        if (bean != null && bean.result == "0") {
            // A later page is added to the rows shown; the first page replaces them.
            if (nowPage == 1) mList.clear()
            // A null dataList adds nothing. On page 1 the list has already been cleared, so it
            // then shows no rows.
            bean.dataList?.let { mList.addAll(it) }
            // A new adapter over the whole mList is set on each success, so all loaded pages are
            // bound again.
            val adapter = LiveShopBagAdapter(
                activity!!,
                mList,
                mLiveType == "watchLive",
            )
            mRecyclerView!!.layoutManager = LinearLayoutManager(activity!!)
            mRecyclerView!!.adapter = adapter


        }
    }
}
