/*
 * Lists the signed-in user's HzzcInfo entries in a paged, pull-to-refresh RecyclerView and lets
 * each entry be edited, have its status toggled, or have its video or image shown. Refresh,
 * load-more and event messages each set `page` and then call initData, which asks
 * GetHzzcUserListPresenter for that page. The answer arrives in onGetUserHzzcSuccess, which either
 * rebuilds the adapter over mListProduct or passes the new page to the existing adapter. `page`
 * and `isLoadingMore` are shared between the listeners and the callbacks, so each load-more has to
 * be answered by a success or by onLoadError before they agree again.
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
import com.torleria.forest.adapter.HzzcAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.bean.HzzcInfo
import com.torleria.forest.bean.HzzcInfo.DataListBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.helper.glide.GlideHelper
import com.torleria.forest.helper.image.view.SquareImageView
import com.torleria.forest.mvp.contract.EditHzzcStatusContract
import com.torleria.forest.mvp.contract.GetHzzcUserListContract
import com.torleria.forest.mvp.presenter.EditHzzcStatusPresenter
import com.torleria.forest.mvp.presenter.GetHzzcUserListPresenter
import com.torleria.forest.view.home.SimpleVideoPlayActivity
import com.torleria.forest.widget.TitleView

class MineNeedCarActivity : BaseActivity(), GetHzzcUserListContract.View, EditHzzcStatusContract.View {
    private val mTitleView: TitleView by lazy { findViewById(R.id.mineNeedCarTitleView) }
    private val mSmartRefreshLayout: SmartRefreshLayout by lazy { findViewById(R.id.mineNeedCarSrl) }
    private val mRecyclerView: RecyclerView by lazy { findViewById(R.id.mineNeedCarRv) }

    /**
     * Stays null until the first successful response, and is recreated whenever mListProduct is
     * empty at that point.
     */
    private var mProductAdapter: HzzcAdapter? = null
    /**
     * 1-based page index sent with each request and compared against the server's totalPage.
     */
    private var page = 1
    /**
     * True only between a load-more request and its answer, so that onLoadError knows whether the
     * page increment has to be undone.
     */
    private var isLoadingMore = false
    private val transBigImage by lazy { findViewById<SquareImageView>(R.id.mineNeedCar_BigImage) }
    private val transBigImageClose by lazy { findViewById<TextView>(R.id.mineNeedCar_BigImage_close) }
    private val transBigImageGroup by lazy { findViewById<RelativeLayout>(R.id.mineNeedCar_BigImage_group) }
    private val mCarEmpty by lazy { findViewById<TextView>(R.id.mineNeedCarEmpty) }
    /**
     * Backing list handed to the adapter when it is created; it is cleared whenever page 1
     * arrives.
     */
    private val mListProduct = mutableListOf<DataListBean>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_need_car)
        initData()
        initClick()
    }

    private fun initClick() {
        mTitleView.setOnMenuClickListener {
            startActivity(Intent(this, CreateNeedCarActivity::class.java))
        }

        mSmartRefreshLayout.setOnRefreshListener { _ ->
            mSmartRefreshLayout.resetNoMoreData()
            page = 1
            initData()
        }

        // The page number is raised before the request; onLoadError lowers it again after a
        // failed request, but a non-"0" response does not.
        mSmartRefreshLayout.setOnLoadMoreListener {
            page += 1
            isLoadingMore = true
            initData()
        }

        transBigImageClose.setOnClickListener {
            closeBigImageShow()
        }
    }

    private fun initData() {
        val uid = UserInfoManager.getUid()
        // Without a uid no request is sent, and the toast is the only feedback.
        if (StringHelper.isEmpty(uid)) {
            showToast("请登录后再查看")
            return
        }
        GetHzzcUserListPresenter(this).onGetUserHzzcList(uid, page)
    }

    override fun onStartLoading() {

    }

    override fun onEndLoading() {
    }

    override fun onLoadError(msg: String?) {
        // Only a failed load-more rolls back. For example, a failed request for page 3 returns
        // `page` to 2, so the next load-more asks for page 3 again.
        if (isLoadingMore) {
            page -= 1
            isLoadingMore = false
        }
    }

    override fun onEditHzzcSuccess(baseBean: BaseBean?) {
        // Only a result of "0" counts as success. autoRefresh triggers the refresh listener, which
        // resets to page 1 and reloads the list.
        if (baseBean != null && baseBean.result == "0") {
            showToastLong("修改成功")
            mSmartRefreshLayout.autoRefresh()
        }
    }

    override fun onGetUserHzzcSuccess(info: HzzcInfo?) {
        // Cleared before the result check, so any answer, valid or not, ends the load-more state.
        isLoadingMore = false
        if (info != null && info.result == "0") {
            // A null dataList returns here, leaving the empty view and the no-more-data flag as
            // they were.
            val dataList = info.dataList ?: return
            val totalPage = info.totalPage
            // On page 1 the list is emptied, so the next check rebuilds it with a fresh layout
            // manager and adapter. For a later page with items already shown, such as page 2 of 3,
            // only that page's items go to setNotifyDataChange.
            if (page == 1) {
                mListProduct.clear()
            }
            if (mProductAdapter == null || mListProduct.size == 0) {
                mListProduct.clear()
                mListProduct.addAll(dataList)
                mRecyclerView.layoutManager = LinearLayoutManager(this)
                mProductAdapter = HzzcAdapter(this, mListProduct, true)
                mRecyclerView.adapter = mProductAdapter
            } else {
                mProductAdapter!!.setNotifyDataChange(dataList)
            }
            // Attached after every success because the adapter may have just been replaced.
            mProductAdapter!!.setOnItemEditClickListener(object : HzzcAdapter.OnItemEditClickListener {
                override fun onEditClick(position: Int, bean: DataListBean) {
                    val intent = Intent(this@MineNeedCarActivity, CreateNeedCarActivity::class.java)
                    intent.putExtra("hzzcInfo", bean)
                    startActivity(intent)
                }

                override fun onEditStatusClick(position: Int, bean: DataListBean) {
                    val uid = UserInfoManager.getUid()
                    if (!StringHelper.isEmpty(uid)) {
                        val presenter = EditHzzcStatusPresenter(this@MineNeedCarActivity)
                        // Toggles between "0" and "1": a status of "0" is sent as "1", and any
                        // other status is sent as "0".
                        if (bean.status == "0") {
                            presenter.onEditHzzc(uid, bean.id, "1")
                        } else {
                            presenter.onEditHzzc(uid, bean.id, "0")
                        }
                    }
                }

                override fun onShowVideo(url: String) {
                    val intent = Intent(this@MineNeedCarActivity, SimpleVideoPlayActivity::class.java)
                    intent.putExtra("videoUrl", url)
                    intent.putExtra("videoTitle", "货物视频")
                    startActivity(intent)
                }

                override fun onShowBigImage(url: String) {
                    // The image is loaded into the overlay before the overlay is faded in.
                    GlideHelper.loadImageWithCorner(
                        this@MineNeedCarActivity, url,
                        transBigImage, 4
                    )
                    showBigImageShow()
                }
            })

            // Decided from mListProduct rather than from this page's dataList.
            if (mListProduct.size > 0) {
                mCarEmpty.visibility = View.GONE
            } else {
                mCarEmpty.visibility = View.VISIBLE
            }

            // For example, with totalPage 3, receiving page 3 disables further load-more; a
            // totalPage of 0 or 1 does the same on page 1.
            if (page >= totalPage) {
                mSmartRefreshLayout.setNoMoreData(true)
            }

        }
    }

    /**
     * After creating or editing elsewhere, this reloads from page 1 so the list is rebuilt rather
     * than appended.
     */
    override fun eventMessageOk(message: EventMessage) {
        val eventType = message.eventType
        when (eventType) {
            "create_need_car_success" -> {
                mSmartRefreshLayout.resetNoMoreData()
                page = 1
                initData()
            }
            "edit_need_car_success" -> {
                mSmartRefreshLayout.resetNoMoreData()
                page = 1
                initData()
            }
        }
    }

    /**
     * Two 300 ms animations run together, a fade on the group and a shrink on the image. Both end
     * callbacks set the group to GONE, so it is hidden by whichever one finishes first.
     */
    private fun closeBigImageShow() {
        MAnim.getInstance().with(transBigImageGroup).alpha(300, LinearInterpolator(), floatArrayOf(1f, 0f))
            .call {
                transBigImageGroup.visibility = View.GONE
            }.start()

        MAnim.getInstance().with(transBigImage).scaleXY(300, floatArrayOf(1f, 0f), floatArrayOf(1f, 0f))
            .call {
                transBigImageGroup.visibility = View.GONE
            }.start()
    }

    private fun showBigImageShow() {
        // The group is made visible first so that its fade from 0 to 1 can be seen, while the
        // image grows from zero to full size at the same time.
        transBigImageGroup.visibility = View.VISIBLE
        MAnim.getInstance().with(transBigImageGroup).alpha(300, LinearInterpolator(), floatArrayOf(0f, 1f)).start()

        MAnim.getInstance().with(transBigImage).scaleXY(300, floatArrayOf(0f, 1f), floatArrayOf(0f, 1f)).start()
    }
}
