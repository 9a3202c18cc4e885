/*
 * Shows the signed-in user's machinery listings in a paged, pull-to-refresh list. From each item
 * the user can edit, delete, switch its status, play its video or view its image enlarged. Each
 * request is sent by a presenter created for that call, with this activity as its view. Results
 * come back through the on...Success callbacks, and onEndLoading closes whichever spinner is
 * active. The fields page and isLoadingMore are shared by the refresh listeners, the list callback
 * and onLoadError, and a successful delete or status change triggers autoRefresh, which reloads
 * from page 1.
 */
package com.torleria.forest.view.home.logistics

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.coderdream.anim.MAnim

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torleria.forest.R
import com.torleria.forest.adapter.MachineryAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.bean.GcjxInfo
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.glide.GlideHelper
import com.torleria.forest.helper.image.view.SquareImageView
import com.torleria.forest.mvp.contract.DeleteGcjxContract
import com.torleria.forest.mvp.contract.EditGcjxStatusContract
import com.torleria.forest.mvp.contract.GetGcjxListContract
import com.torleria.forest.mvp.presenter.DeleteGcjxPresenter
import com.torleria.forest.mvp.presenter.EditGcjxStatusPresenter
import com.torleria.forest.mvp.presenter.GetGcjxListPresenter
import com.torleria.forest.view.home.SimpleVideoPlayActivity
import com.torleria.forest.widget.TitleView

class MineMachineryActivity : BaseActivity(), GetGcjxListContract.View, DeleteGcjxContract.View,
    EditGcjxStatusContract.View {

    /**
     * These views are looked up lazily, so none may be touched before setContentView runs in
     * onCreate.
     */
    private val mTitleView by lazy { findViewById<TitleView>(R.id.mineMachineryTitleView) }
    private val mSmartRefreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.mineMachinerySrl) }
    private val mRecyclerView by lazy { findViewById<RecyclerView>(R.id.mineMachineryRv) }
    private val mBigImageGroup by lazy { findViewById<RelativeLayout>(R.id.mineMachinery_BigImage_group) }
    private val mBigImage by lazy { findViewById<SquareImageView>(R.id.mineMachinery_BigImage) }
    private val mBigImageClose by lazy { findViewById<TextView>(R.id.mineMachinery_BigImage_close) }
    private val mEmptyView by lazy { findViewById<TextView>(R.id.mineMachineryEmpty) }

    /**
     * Page number of the most recent list request; it starts at 1 and is clamped to totalPage once
     * the last page arrives.
     */
    private var page = 1
    private var isLoadingMore = false
    /**
     * Holds the rows of the first page; it is handed to the adapter whenever a new adapter is
     * built.
     */
    private var mList: MutableList<GcjxInfo.DataListBean> = mutableListOf()
    private var mAdapter: MachineryAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_machinery)
        // The first request goes out with page 1, before any listeners are attached.
        initData()
        initClick()
    }

    private fun initClick() {
        mBigImageClose.setOnClickListener { closeBigImageShow() }
        mTitleView.setOnMenuClickListener {
            startActivity(Intent(this, CreateMachineryActivity::class.java))
        }
        mSmartRefreshLayout.setOnRefreshListener {
            // Resetting to 1 makes onGetGcjxListSuccess clear mList, so the refreshed page
            // replaces the old rows.
            page = 1
            initData()
        }
        mSmartRefreshLayout.setOnLoadMoreListener {
            // The page is advanced before the request is sent. If the request fails, onLoadError
            // steps it back: for example, page 2 becomes 3, and an error returns it to 2.
            page++
            isLoadingMore = true
            initData()
        }
    }

    private fun initData() {
        val uid = UserInfoManager.getUid()
        // No request is sent while no uid is stored.
        if (!StringHelper.isEmpty(uid)) {
            val getGcjxListPresenter = GetGcjxListPresenter(this)
            getGcjxListPresenter.onGetGcjxList(uid, page)

        }
    }

    override fun onGetGcjxListSuccess(info: GcjxInfo?) {
        isLoadingMore = false
        info?.let {
            // A null dataList returns early, leaving the rows, empty view, listener and
            // no-more-data state unchanged.
            val dataList = it.dataList ?: return
            val totalPage = it.totalPage
            if (page == 1) mList.clear()
            val adapter = mAdapter
            // After a first-page clear, mList is empty, so a refresh always builds a new adapter
            // and layout manager. Later pages go to the existing adapter through
            // setNotifyDataChange and are not added to mList here.
            if (mList.size != 0 && adapter != null) {
                adapter.setNotifyDataChange(dataList)
            } else {
                mList.addAll(dataList)
                mAdapter = MachineryAdapter(this, mList, true)
                mRecyclerView.layoutManager = LinearLayoutManager(this)
                mRecyclerView.adapter = mAdapter
            }
            // The empty view depends only on mList, which holds the rows of the first page.
            if (mList.size == 0) {
                mEmptyView.visibility = View.VISIBLE
            } else {
                mEmptyView.visibility = View.GONE
            }
            // The listener is attached again after every successful load, so a newly built adapter
            // also gets it. By this point one of the two branches above has set mAdapter.
            mAdapter!!.setOnItemEditClickListener(object :
                MachineryAdapter.OnItemEditClickListener {
                override fun onShowVideoClick(videoUrl: String) {
                    val intent =
                        Intent(this@MineMachineryActivity, SimpleVideoPlayActivity::class.java)
                    intent.putExtra("videoUrl", videoUrl)
                    intent.putExtra("videoTitle", "车辆视频")
                    startActivity(intent)
                }

                override fun onEditStatus(bean: GcjxInfo.DataListBean, position: Int) {
                    val uid = UserInfoManager.getUid()
                    if (!StringHelper.isEmpty(uid)) {
                        val editGcjxStatusPresenter = EditGcjxStatusPresenter(this@MineMachineryActivity)
                        editGcjxStatusPresenter.run {
                            // Toggles the status: "0" is sent as "1", and any other value is sent
                            // as "0".
                            if (bean.status == "0") {
                                onEditGcjxStatus(uid, bean.id, "1")
                            } else {
                                onEditGcjxStatus(uid, bean.id, "0")
                            }
                        }
                    } else {
                        showToast("登录信息失效，请登录后再删除")
                    }
                }


                override fun onEdit(bean: GcjxInfo.DataListBean, position: Int) {
                    val intent = Intent(this@MineMachineryActivity, CreateMachineryActivity::class.java)
                    intent.putExtra("gcjxInfo", bean)
                    startActivity(intent)
                }

                override fun onEditDelete(bean: GcjxInfo.DataListBean, position: Int) {
                    val uid = UserInfoManager.getUid()
                    if (!StringHelper.isEmpty(uid)) {
                        val deleteGcjxPresenter = DeleteGcjxPresenter(this@MineMachineryActivity)
                        deleteGcjxPresenter.onDeleteGcjx(uid, bean.id)

                    } else {
                        showToast("登录信息失效，请登录后再删除")
                    }
                }

                override fun onBigImageClick(imageUrl: String) {
                    GlideHelper.loadImageWithCorner(this@MineMachineryActivity, imageUrl, mBigImage, 4)
                    showBigImageShow()
                }
            })
            // Once page reaches or passes totalPage, it is clamped and load-more is switched off.
            // For example, with totalPage 3, a request for page 4 leaves page at 3. On earlier
            // pages, resultNote is shown as a toast instead.
            if (page >= totalPage) {
                page = totalPage
                mSmartRefreshLayout.setNoMoreData(true)
            } else {
                showToast(it.resultNote)
            }
        }
    }

    /**隐藏大图效果*/
    private fun closeBigImageShow() {
        // Two 300 ms animations run together: one fades the overlay out and the other shrinks the
        // image to zero. Both end callbacks hide the group, so whichever finishes first hides it.
        MAnim.getInstance().with(mBigImageGroup).alpha(
            300L,
            LinearInterpolator(),
            1f,
            0f
        ).call { mBigImageGroup.visibility = View.GONE }.start()

        MAnim.getInstance().with(mBigImage).scaleXY(
            300L,
            floatArrayOf(1f, 0f),
            floatArrayOf(1f, 0f)
        ).call { mBigImageGroup.visibility = View.GONE }.start()
    }

    /**显示大图效果*/
    private fun showBigImageShow() {
        // The group is made visible before animating so the fade from alpha 0 to 1 and the scale
        // from 0 to 1 can be seen.
        mBigImageGroup.visibility = View.VISIBLE
        MAnim.getInstance().with(mBigImageGroup).alpha(
            300L,
            LinearInterpolator(),
            0f,
            1f
        ).start()

        MAnim.getInstance().with(mBigImage).scaleXY(
            300L,
            floatArrayOf(0f, 1f),
            floatArrayOf(0f, 1f)
        ).start()
    }


    override fun onLoadError(msg: String?) {
        // Only a failed load-more rolls back the page, and a failed refresh leaves page at 1. No
        // message is shown either way.
        if (isLoadingMore) {
            page--
            isLoadingMore = false
        }
    }

    override fun onDeleteGcjxSuccess(baseBean: BaseBean?) {
        baseBean?.let {
            // Only a result of "0" counts as success; any other result is ignored without
            // feedback. autoRefresh starts the refresh listener, which reloads the list from page
            // 1 so the deleted item disappears.
            if (it.result == "0") {
                showToast("删除成功")
                mSmartRefreshLayout.autoRefresh()
            }
        }
    }

    override fun onStartLoading() {
    }

    override fun onEndLoading() {
        // Both states are checked, so this one callback closes either the load-more or the refresh
        // gesture that started the request.
        if(mSmartRefreshLayout.isLoading) mSmartRefreshLayout.finishLoadMore()
        if (mSmartRefreshLayout.isRefreshing) mSmartRefreshLayout.finishRefresh()
    }

    override fun onEditGcjxStatusSuccess(baseBean: BaseBean?) {
       baseBean?.let {
           // This uses the same success rule as delete, and the reload shows the new status.
           if(it.result  == "0"){
               showToast("修改成功")
               mSmartRefreshLayout.autoRefresh()
           }
       }
    }
}
