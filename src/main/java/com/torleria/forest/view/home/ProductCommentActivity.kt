/*
 * Shows one product's comments a page at a time, with pull-to-refresh and load-more around a
 * RecyclerView. Each request builds a CommentListPresenter, which answers through
 * onCommentListSuccess, onLoadError and onEndLoading. The product id comes from the launching
 * intent; if it is empty, only the empty label shows and nothing loads. The page counter is
 * changed before each request and rolled back on error. Tapping a comment image loads it with
 * Glide into an overlay that fades and scales in; the overlay button hides it again.
 */
package com.torleria.forest.view.home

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
import com.torleria.forest.adapter.ProductCommentAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.CommentListInfo
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.mvp.contract.CommentListContract
import com.torleria.forest.mvp.presenter.CommentListPresenter

class ProductCommentActivity : BaseActivity(), CommentListContract.View {

    private val mCommentSrl by lazy { findViewById<SmartRefreshLayout>(R.id.productComment_srl) }
    private val mCommentEmpty by lazy { findViewById<TextView>(R.id.productComment_empty) }
    private val mCommentRv by lazy { findViewById<RecyclerView>(R.id.productComment_rv) }
    private val mCommentGroup by lazy { findViewById<RelativeLayout>(R.id.productCommentGroup) }
    private val mCommentGroupImage by lazy { findViewById<ImageView>(R.id.productCommentGroup_image) }
    private val mCommentGroupBtn by lazy { findViewById<TextView>(R.id.productCommentGroup_btn) }

    private var mAdapter: ProductCommentAdapter? = null
    private var productId = ""
    private var page = 1
    private val mList = mutableListOf<CommentListInfo.DataListBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_comment)

        // Any exception while reading the extra leaves the id empty.
        productId = try {
            intent.getStringExtra("id").toString()
        } catch (e: Exception) {
            ""
        }
        if (StringHelper.isEmpty(productId)) {
            mCommentEmpty.visibility = View.VISIBLE
            return
        }

        initClick()
        initData()
    }

    private fun initClick() {
        mCommentSrl.apply {
            setOnRefreshListener {
                page = 1
                // A refresh after the last page has to re-enable load-more.
                resetNoMoreData()
                initData()
            }
            setOnLoadMoreListener {
                // The page number goes up before the request; onLoadError undoes it if the request
                // fails.
                page += 1
                initData()
            }
        }
        mCommentGroupBtn.setOnClickListener {
            closeBigImageShow()
        }
    }

    private fun initData() {
        // Each request gets a new presenter bound to this view.
        CommentListPresenter(this).onCommentList(productId, page)
    }

    /**
     * Both indicators are stopped because this does not track whether a refresh or a load-more
     * started the request.
     */
    override fun onEndLoading() {
        mCommentSrl.finishLoadMore()
        mCommentSrl.finishRefresh()
    }

    override fun onCommentListSuccess(bean: CommentListInfo?) {
        // Only result "0" counts as success; any other reply leaves the list and the page number
        // unchanged.
        if (bean == null || bean.result != "0") return
        val dataList = bean.dataList
        if (page == 1 || mAdapter == null) {
            mList.clear()
            mAdapter?.notifyDataSetChanged()
        }
        if (dataList != null && dataList.size > 0) {
            val adapter = mAdapter
            // Later pages go to the existing adapter's setNotify. Page 1, or no adapter yet, fills
            // mList and builds a new adapter over it.
            if (page != 1 && adapter != null) {
                adapter.setNotify(dataList)
            } else {
                mList.addAll(dataList)
                mCommentRv.layoutManager = LinearLayoutManager(this)
                mAdapter = ProductCommentAdapter(this, mList)
                mCommentRv.adapter = mAdapter
            }
        }
        // The listener is set again after every success, so a newly built adapter also has it.
        mAdapter?.setOnItemClickListener { url ->
            if (StringHelper.isNotEmpty(url)) {
                Glide.with(this).load(url).into(mCommentGroupImage)
                showBigImageShow()
            }
        }

        // With totalPage 3, loading page 3 turns off further load-more.
        if (page >= bean.totalPage) {
            mCommentSrl.setNoMoreData(true)
        }
        if (mList.size > 0) {
            mCommentEmpty.visibility = View.GONE
        } else {
            mCommentEmpty.visibility = View.VISIBLE
        }
    }

    private fun closeBigImageShow() {
        // Both 300 ms animations hide the overlay when they finish.
        MAnim.getInstance().with(mCommentGroup).alpha(300, LinearInterpolator(), 1.0f, 0.0f)
            .call { mCommentGroup.visibility = View.GONE }.start()
        MAnim.getInstance().with(mCommentGroupImage).scaleXY(300, floatArrayOf(1.0f, 0.0f), floatArrayOf(1.0f, 0.0f))
            .call { mCommentGroup.visibility = View.GONE }.start()
    }

    private fun showBigImageShow() {
        mCommentGroupBtn.isClickable = true
        mCommentGroup.visibility = View.VISIBLE
        MAnim.getInstance().with(mCommentGroup).alpha(300, LinearInterpolator(), 0.0f, 1.0f).start()
        MAnim.getInstance().with(mCommentGroupImage).scaleXY(300, floatArrayOf(0.0f, 1.0f), floatArrayOf(0.0f, 1.0f)).start()
    }

    override fun onLoadError(msg: String?) {
        // Going back one page lets the next load-more ask for the same page again. Page 1 stays at
        // 1.
        if (page > 1) page -= 1
    }

    override fun onStartLoading() {
    }
}
