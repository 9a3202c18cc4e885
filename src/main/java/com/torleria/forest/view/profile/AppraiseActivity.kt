/*
 * Shows the signed-in user's own comments in a pull-to-refresh, paged list and enlarges a tapped
 * comment image in an overlay. Refresh and load-more both change the shared page counter and call
 * initData, which asks a presenter for that page. The presenter answers through
 * onGetMyCommentListSuccess or onLoadError, and onEndLoading stops the spinners. The first page
 * builds the adapter over mList, and later pages are passed to that adapter. Tapping an image
 * fades the overlay in, and its button fades it out again.
 */
package com.torleria.forest.view.profile

import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.coderdream.anim.MAnim
import com.bumptech.glide.Glide
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torleria.forest.R
import com.torleria.forest.adapter.CommentAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.MyCommentListBean
import com.torleria.forest.bean.MyCommentListBean.DataListBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.mvp.contract.GetMyCommentListContract
import com.torleria.forest.mvp.presenter.GetMyCommentListPresenter

/**
 * 我的评价
 */
class AppraiseActivity : BaseActivity(), GetMyCommentListContract.View {

    /**
     * Each view is looked up on first use, so none of them may be touched before setContentView
     * runs in onCreate.
     */
    private val mAppraiseSrl: SmartRefreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.appraise_srl) }
    private val mAppraiseEmpty: TextView by lazy { findViewById<TextView>(R.id.appraise_empty) }
    private val mAppraiseRv: RecyclerView by lazy { findViewById<RecyclerView>(R.id.appraise_rv) }
    private val mAppraiseGroup: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.appraiseGroup) }
    private val mAppraiseGroupImage: ImageView by lazy { findViewById<ImageView>(R.id.appraiseGroup_image) }
    private val mAppraiseGroupBtn: TextView by lazy { findViewById<TextView>(R.id.appraiseGroup_btn) }

    /**
     * Stays null until the first page that has items arrives; success handling uses this null
     * state to tell a first load from a later one.
     */
    private var mAdapter : CommentAdapter ?= null
    /**
     * One-based number of the page last requested; refresh, load-more and onLoadError all change
     * it.
     */
    private var page = 1
    /**
     * Backing list that is handed to CommentAdapter when the adapter is built.
     */
    private var mList = ArrayList<DataListBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_appraise)
        // Fires the first request for page 1 before any listener is attached.
        initData()
        initClick()
    }

    private fun initClick() {
        mAppraiseSrl.setOnRefreshListener {
            // Clears an earlier end-of-list flag so that load-more works again after the list is
            // reloaded.
            mAppraiseSrl.resetNoMoreData()
            page = 1
            initData()
        }

        mAppraiseSrl.setOnLoadMoreListener {
            // The page is advanced before the request; onLoadError steps it back when the request
            // fails.
            page++
            initData()
        }

        mAppraiseGroupBtn.setOnClickListener {
            // Blocks repeated taps while the overlay closes; showBigImageShow makes the button
            // clickable again.
            mAppraiseGroupBtn.isClickable=false
            closeBigImageShow()
        }
    }

    private fun initData() {
        val uid = UserInfoManager.getUid()
        if (StringHelper.isNotEmpty(uid)) {
            // A new presenter is built for each request; nothing is requested when there is no
            // uid, and the refresh and load-more spinners are finished instead.
            val presenter: GetMyCommentListContract.Presenter =
                GetMyCommentListPresenter(this)
            presenter.onGetMyCommentList(uid, page)
        } else {
            onEndLoading()
        }
    }

    override fun onStartLoading() {

    }

    /**
     * Finishes both spinners, whichever one started the request.
     */
    override fun onEndLoading() {
        mAppraiseSrl.finishRefresh()
        mAppraiseSrl.finishLoadMore()
    }

    override fun onGetMyCommentListSuccess(bean: MyCommentListBean?) {
        if (bean != null) {
            // Only a result of "0" is handled; any other result leaves the list and flags
            // unchanged.
            if (bean.result == "0") {
                val dataList: List<DataListBean>? = bean.dataList
                // On a refresh to page 1 the old items are dropped first, so the new page replaces
                // them rather than being appended.
                if (page == 1 || mAdapter == null) {//如果之前存在要先清空list
                    mList.clear()
                    mAdapter?.notifyDataSetChanged()
                }
                if (dataList != null && dataList.size > 0) {
                    // Later pages go to the existing adapter; the first page with items builds the
                    // layout manager and an adapter over mList.
                    if (page != 1 && mAdapter != null) {
                        mAdapter!!.setNotify(dataList)
                    } else {
                        mList.addAll(dataList)
                        mAppraiseRv.layoutManager = LinearLayoutManager(this)
                        mAdapter = CommentAdapter(this,mList)
                        mAppraiseRv.adapter = mAdapter
                    }
                }

                // Attached after every successful response, so the handler also reaches an adapter
                // built just above.
                mAdapter?.setOnItemClickListener { url ->
                    if(StringHelper.isNotEmpty(url)){
                        //放大显示
                        Glide.with(this).load(url).into(mAppraiseGroupImage)
                        showBigImageShow()
                    }
                }

                // For example, with totalPage 3 a response for page 3 turns load-more off; with
                // totalPage 0 even page 1 does.
                if (page >= bean.totalPage) {//没有加载更多数据
                    mAppraiseSrl.setNoMoreData(true)
                }


                // The empty-text view is shown only when mList holds no items.
                if (mList.size > 0) {
                    mAppraiseEmpty.visibility = View.GONE
                } else {
                    mAppraiseEmpty.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * 关闭大图显示
     */
    private fun closeBigImageShow() {
        // Fades the overlay out and shrinks the image over 300 ms; both end callbacks hide the
        // group.
        MAnim.getInstance()
                .with(mAppraiseGroup)
                .alpha(300, LinearInterpolator(),1f,0f)
                .call(object : MAnim.ICall {
                    override fun fere() {
                        mAppraiseGroup.visibility=View.GONE
                    }
                })
                .start()
        MAnim.getInstance()
                .with(mAppraiseGroupImage)
                .scaleXY(300, floatArrayOf(1f, 0f), floatArrayOf(1f, 0f))
                .call(object : MAnim.ICall {
                    override fun fere() {
                        mAppraiseGroup.visibility=View.GONE
                    }
                })
                .start()
    }

    /**
     * 打开大图显示
     */
    private fun showBigImageShow() {
        mAppraiseGroupBtn.isClickable=true
        // Made visible first so the 0-to-1 fade can be seen.
        mAppraiseGroup.visibility=View.VISIBLE
        MAnim.getInstance()
                .with(mAppraiseGroup)
                .alpha(300, LinearInterpolator(),0f,1f)
                .start()
        MAnim.getInstance()
                .with(mAppraiseGroupImage)
                .scaleXY(300, floatArrayOf(0f, 1f), floatArrayOf(0f, 1f))
                .start()
    }

    override fun onLoadError(msg: String) {
        // The guard keeps page at 1 or above, so a failed request for page 1 leaves it at 1.
        if (page > 1) {
            page--
        }
    }
}
