/*
 * Shows the logged-in user's own published vehicle entries in a paged, pull-to-refresh list, and
 * lets them edit an entry, toggle its status, play its video or view its image in an overlay.
 * Every load goes through initData, which asks GetMySjzhPresenter for the current page. The
 * success callback then either rebuilds the adapter or passes the new rows to it. The fields page,
 * isLoadingMore and mCarList are shared between the refresh and load-more listeners and the
 * presenter callbacks. Status changes and create/edit events call autoRefresh, which reloads from
 * page 1 through the refresh listener.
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
import com.torleria.forest.adapter.TransportAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.bean.TransInfo
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.helper.glide.GlideHelper
import com.torleria.forest.helper.image.view.SquareImageView
import com.torleria.forest.mvp.contract.EditSjzhStatusContract
import com.torleria.forest.mvp.contract.GetMySjzhContract
import com.torleria.forest.mvp.presenter.EditSjzhStatusPresenter
import com.torleria.forest.mvp.presenter.GetMySjzhPresenter
import com.torleria.forest.view.home.SimpleVideoPlayActivity
import com.torleria.forest.widget.TitleView

class MineCreateCarActivity : BaseActivity(), GetMySjzhContract.View,
    EditSjzhStatusContract.View {

    // 我的车辆信息
    private var mCarAdapter: TransportAdapter? = null
    /**
     * These views are looked up lazily on first use, so they must not be touched before
     * setContentView runs in onCreate.
     */
    private val mCarTitleView: TitleView by lazy { findViewById(R.id.mineCarTitleView) }
    private val mMineCarSrl: SmartRefreshLayout by lazy { findViewById(R.id.mineCarSrl) }
    private val mMineCarEmpty: TextView by lazy { findViewById(R.id.mineCarEmpty) }
    private val mMineCarRv: RecyclerView by lazy { findViewById(R.id.mineCarRv) }
    // 车辆大图
    private val mCarBigImageGroup:RelativeLayout by lazy { findViewById(R.id.mineCarBigImage_group) }
    private val mCarBigImage:SquareImageView by lazy { findViewById(R.id.mineCarBigImage) }
    private val mCarBigImageClose:TextView by lazy { findViewById(R.id.mineCarBigImage_close) }
    /**
     * Backing list handed to the adapter when it is built; it is cleared whenever page 1 arrives.
     */
    private var mCarList: MutableList<TransInfo.DataListBean> = ArrayList()
    /**
     * One-based number of the page last requested.
     */
    private var page = 1
    /**
     * True only while a load-more request is outstanding, so onLoadError knows whether to roll
     * back page.
     */
    private var isLoadingMore = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_create_car)

        // Listeners are attached before the first request so its callbacks find them in place.
        initClick()
        initData()
    }

    // 初始化点击事件
    private fun initClick() {
        mMineCarSrl.setOnRefreshListener {
            page = 1
            // Clearing the no-more flag lets load-more work again after an earlier load hit the
            // last page.
            mMineCarSrl.resetNoMoreData()
            initData()
        }
        mMineCarSrl.setOnLoadMoreListener {
            // The page is advanced before the request is sent, and onLoadError undoes the step if
            // the request fails.
            page++
            isLoadingMore = true
            initData()
        }
        mCarTitleView.setOnMenuClickListener {
            // Without a uid the user only sees a toast and the create screen is not opened.
            if (StringHelper.isEmpty(UserInfoManager.getUid())) {
                showToast("请登录后再发布的车辆信息")
            } else {
                startActivity(Intent(this, CreateTransActivity::class.java))
            }
        }
        mCarBigImageClose.setOnClickListener {
            closeBigImageShow()
        }
    }

    private fun initData() {
        val uid = UserInfoManager.getUid()
        // With no uid, no request is made, so the refresh spinner is not finished by onEndLoading
        // here.
        if (StringHelper.isEmpty(uid)) {
            showToast("请登录后查看发布的车辆信息")
        } else {
            // A fresh presenter is created for each request.
            GetMySjzhPresenter(this).onGetMySjzhList(uid, page)
        }
    }

    // 获取我发布的车辆信息回调
    override fun onGetMySjzhListSuccess(info: TransInfo?) {
        // Cleared on any success reply, even when result is not "0".
        isLoadingMore = false
        info?.let {
            when (it.result) {
                "0" -> {

                    // A reply without dataList returns early, leaving the list, the adapter and
                    // the empty view as they were.
                    val dataList = it.dataList ?: return
                    val totalPage = it.totalPage
                    if (page == 1) {
                        mCarList.clear()
                    }

                    // Page 1 has just emptied mCarList, so a refresh always rebuilds the adapter
                    // and its layout manager, while later pages go through setNotifyDataChange.
                    if (mCarList.size == 0 || mCarAdapter == null) {
                        mCarList.clear()
                        mCarList.addAll(dataList)
                        mCarAdapter = TransportAdapter(this, mCarList, true)
                        mMineCarRv.layoutManager = LinearLayoutManager(this)
                        mMineCarRv.adapter = mCarAdapter
                    } else {
                        mCarAdapter!!.setNotifyDataChange(dataList)
                    }

                    // For example, with totalPage 3, loading page 3 clamps page to 3 and turns off
                    // load-more until the next refresh resets it.
                    if (page >= totalPage) {
                        page = totalPage
                        mMineCarSrl.setNoMoreData(true)
                    }

                    // 修改车辆状态或修改车辆信息
                    mCarAdapter!!.setOnItemEditClickListener(object :
                        TransportAdapter.OnItemEditClickListener {
                        // The listener is set again on every successful load; editing opens the
                        // create screen with the entry under "mineCreateInfo".
                        override fun onEditClick(position: Int, bean: TransInfo.DataListBean) {
                            val intent = Intent(this@MineCreateCarActivity, CreateTransActivity::class.java)
                            intent.putExtra("mineCreateInfo", bean)
                            startActivity(intent)
                        }

                        override fun onEditStatusClick(
                            position: Int,
                            bean: TransInfo.DataListBean
                        ) {
                            val presenter =
                                EditSjzhStatusPresenter(this@MineCreateCarActivity)
                            // The status flips: "0" is sent as "1", and any other value is sent as
                            // "0".
                            if (bean.status == "0") {
                                presenter.onEditStatus(
                                    UserInfoManager.getUid(),
                                    bean.id,
                                    "1"
                                )
                            } else {
                                presenter.onEditStatus(
                                    UserInfoManager.getUid(),
                                    bean.id,
                                    "0"
                                )
                            }
                        }

                        // 查看车辆视频
                        override fun onShowVideo(position: Int, videoUrl: String?) {
                            val intent = Intent(
                                this@MineCreateCarActivity,
                                SimpleVideoPlayActivity::class.java
                            )
                            // These extras carry the URL and a fixed title to the player screen.
                            intent.putExtra("videoUrl", videoUrl)
                            intent.putExtra("videoTitle", "我发布的车辆视频")
                            startActivity(intent)
                        }

                        // 查看车辆大图
                        override fun onShowBigImage(position: Int, imageUrl: String?) {
                            // The image is loaded into the overlay first, with 4 passed as the
                            // corner value, and then faded in.
                            GlideHelper.loadImageWithCorner(this@MineCreateCarActivity, imageUrl, mCarBigImage, 4)
                            showBigImageShow()
                        }
                    })

                    // The empty view depends on the whole accumulated list, not just the newest
                    // page.
                    if (mCarList.size > 0) {  //判断使用显示空白页还是车辆列表
                        mMineCarEmpty.visibility = View.GONE
                    } else {
                        mMineCarEmpty.visibility = View.VISIBLE
                    }
                }
            }
        }
    }


    // 关闭大图
    private fun closeBigImageShow(){
        // The fade and the shrink both last 300 ms, and each hides the group when it ends, so the
        // overlay is gone once either one finishes.
        MAnim.getInstance().with(mCarBigImageGroup).alpha(300, LinearInterpolator(), 1f, 0f).call {
            mCarBigImageGroup.visibility = View.GONE
        }.start()
        MAnim.getInstance().with(mCarBigImage).scaleXY(300, floatArrayOf(1f, 0f), floatArrayOf(1f, 0f)).call {
            mCarBigImageGroup.visibility = View.GONE
        }.start()
    }
    // 展示大图
    private fun showBigImageShow(){
        // The group is made visible first so the fade from 0 to 1 and the grow from 0 to 1 can be
        // seen.
        mCarBigImageGroup.visibility = View.VISIBLE
        MAnim.getInstance().with(mCarBigImageGroup).alpha(300, LinearInterpolator(), 0f, 1f).start()
        MAnim.getInstance().with(mCarBigImage).scaleXY(300, floatArrayOf(0f, 1f), floatArrayOf(0f, 1f)).start()
    }

    // 车辆状态修改回调
    override fun nEditStatusSuccess(baseBean: BaseBean?) {
        // After a successful change, autoRefresh reloads from page 1 through the refresh listener
        // so the new status shows.
        baseBean?.let {
            if (it.result == "0") {
                showToast("修改成功")
                mMineCarSrl.autoRefresh()
            }
        }
    }

    override fun onStartLoading() {}

    /**
     * Ends whichever loading state the layout is in, so the spinner stops after both success and
     * failure.
     */
    override fun onEndLoading() {
        if (mMineCarSrl.isLoading)
            mMineCarSrl.finishLoadMore()
        if (mMineCarSrl.isRefreshing)
            mMineCarSrl.finishRefresh()
    }

    /**
     * Events from the create and edit screens reload the list the same way a pull-to-refresh does.
     */
    override fun eventMessageOk(message: EventMessage) {
        when (message.eventType) {
            "edit_trans_success" -> {
                // 修改车辆信息成功
                mMineCarSrl.autoRefresh()
            }
            "create_trans_success" -> {
                // 创建车辆信息成功回调
                mMineCarSrl.autoRefresh()
            }
        }
    }

    override fun onLoadError(msg: String?) {
        // Only a failed load-more rolls page back; a failed refresh leaves page at 1.
        if (isLoadingMore) {
            page--
            isLoadingMore = false
        }
    }
}
