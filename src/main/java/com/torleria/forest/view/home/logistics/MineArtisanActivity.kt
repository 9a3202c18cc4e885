/*
 * Shows the signed-in user's artisans in a pull-to-refresh, load-more list and opens screens to
 * add, edit, call or view an artisan. Refresh and load-more listeners set the page counter and
 * call initData, which sends a request through the presenter. Replies come back through the View
 * callbacks: page 1 replaces the shared list, and other pages go to the adapter. onEndLoading
 * closes whichever refresh state is open, and add or edit events start again from page 1. With no
 * uid, the add button, refresh and load-more open the login screen.
 */
package com.torleria.forest.view.home.logistics

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torleria.forest.MyApplication
import com.torleria.forest.R
import com.torleria.forest.adapter.ArtisanAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.ArtisanInfo
import com.torleria.forest.bean.ArtisanListInfo
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.DialogFragmentUtils
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.mvp.contract.GetMineArtisanListContract
import com.torleria.forest.mvp.presenter.GetMineArtisanlistPresenter
import com.torleria.forest.view.dialog.PlatformDialog
import com.torleria.forest.view.login.LoginActivity

// 我的工匠界面
class MineArtisanActivity : BaseActivity(), GetMineArtisanListContract.View {
    /**
     * These views are found lazily on first use, so they must not be touched before setContentView
     * in onCreate.
     */
    private val mMineArtisanSrl: SmartRefreshLayout by lazy { findViewById(R.id.mineArtisan_srl) } // 刷新控件
    private val mMineArtisanRv: RecyclerView by lazy { findViewById(R.id.mineArtisan_rv) } // 界面列表
    private val mMineArtisanEmpty: TextView by lazy { findViewById(R.id.mineArtisan_empty) } // 空数据
    private val mMineArtisanBtn: TextView by lazy { findViewById(R.id.mineArtisan_btn) }  // 添加工匠

    // 适配器
    private var mArtisanAdapter: ArtisanAdapter? = null
    // 页码
    private var page = 1
    // 数据集合
    private val mArtisanList = mutableListOf<ArtisanListInfo.DataBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initData runs, because initData's no-uid branch reads the
        // refresh layout.
        setContentView(R.layout.activity_mine_artisan)
        // 初始化数据
        initData()
        // 初始化点击
        initClick()
    }

    // 初始化数据
    private fun initData() {
        val uid = UserInfoManager.getUid()
        // With no uid, no request is sent, so any refresh or load-more that is running is ended
        // here.
        if (!StringHelper.isEmpty(uid)) {
            // Each call builds a new presenter that reports back to this activity through the
            // contract callbacks.
            GetMineArtisanlistPresenter(this).onGetMineArtisan(uid, MyApplication.mLat,
                MyApplication.mLon)
        } else {
            // 如果处于刷新状态
            if (mMineArtisanSrl.isLoading) mMineArtisanSrl.finishLoadMore()
            if (mMineArtisanSrl.isRefreshing) mMineArtisanSrl.finishRefresh()
        }
    }

    // 初始化点击
    private fun initClick() {
        // 添加工匠
        mMineArtisanBtn.setOnClickListener {
            if (StringHelper.isNotEmpty(UserInfoManager.getUid())) {
                val intent = Intent(this, AddArtisanActivity::class.java)
                startActivity(intent)
            } else {
                // 跳转登录界面
                val intent = Intent(this, LoginActivity::class.java)
                startActivity(intent)
            }
        }
        // 刷新
        mMineArtisanSrl.setOnRefreshListener {
            if (StringHelper.isNotEmpty(UserInfoManager.getUid())) {
                // 加载第一页
                page = 1
                // This clears the no-more-data flag that an earlier last-page reply set, so
                // load-more works again after a refresh.
                mMineArtisanSrl.resetNoMoreData()
                // 请求数据
                initData()
            } else {
                val intent = Intent(this, LoginActivity::class.java)
                startActivity(intent)
            }
        }
        // 加载更多
        mMineArtisanSrl.setOnLoadMoreListener {
            if (StringHelper.isNotEmpty(UserInfoManager.getUid())) {
                // 页数加一
                page++
                initData()
            } else {
                val intent = Intent(this, LoginActivity::class.java)
                startActivity(intent)
            }
        }
    }

    override fun onGetMineArtisanSuccess(info: ArtisanListInfo?) {
        // Only a non-null reply whose result is "0" changes the list; any other reply leaves it as
        // it was.
        if (null != info && "0" == info.result) {
            // 数据
            info.data ?: return

            // 如果是第一页，清空数据
            if (page == 1) mArtisanList.clear()

            // 如果适配器为空
            if (mArtisanList.isEmpty() || null == mArtisanAdapter) {
                // Example: a page-1 reply clears the list, finds it empty and builds a new adapter
                // on the shared list. A page-2 reply with items already listed goes to
                // setOnNotify. An empty page 1 leaves the list empty, so the next reply builds the
                // adapter again.
                mArtisanList.addAll(info.data)

                mArtisanAdapter = ArtisanAdapter(this, mArtisanList, true)
                // 设置界面
                mMineArtisanRv.layoutManager = LinearLayoutManager(this)
                // 设置数据
                mMineArtisanRv.adapter = mArtisanAdapter
            } else {
                // After either branch, the item click listener is set again on every successful
                // reply.
                mArtisanAdapter!!.setOnNotify(info.data)
            }

            // 还有没有数据
            if (page >= info.totalPage) mMineArtisanSrl.setNoMoreData(true)

            // 点击
            mArtisanAdapter!!.setOnItemClickListener(object :
                ArtisanAdapter.OnItemClickListener {
                // 编辑
                override fun onItemEditClick(bean: ArtisanListInfo.DataBean, position: Int) {
                    // The list bean is copied field by field into an ArtisanInfo bean for the edit
                    // screen. Its remark field goes into remarks.
                    val intent = Intent(this@MineArtisanActivity, AddArtisanActivity::class.java)
                    // 传递数据
                    val info = ArtisanInfo.DataBean()
                    info.address = bean.address
                    info.distance = bean.distance
                    info.remarks = bean.remark
                    info.content = bean.content
                    info.number = bean.number
                    info.phone = bean.phone
                    info.name = bean.name
                    info.location = bean.location
                    info.id = bean.id
                    info.teamType = bean.teamType
                    info.status = bean.status
                    info.memberid = bean.memberid
                    // putExtra with an object needs ArtisanInfo.DataBean to be Serializable or
                    // Parcelable.
                    intent.putExtra("artisanInfo", info)
                    startActivity(intent)
                }

                // 拨打电话
                override fun onItemCallClick(phone: String?) {
                    // If the phone is empty, the tap does nothing. Otherwise the phone and a type
                    // go to the dialog in a bundle.
                    if (StringHelper.isNotEmpty(phone)) {
                        val bundle = Bundle()
                        bundle.putString("type", "6")
                        bundle.putString("phone", phone)
                        DialogFragmentUtils.showDialog(
                            this@MineArtisanActivity, bundle, "PlatformDialog",
                            PlatformDialog(), true
                        )
                    }
                }

                // 详情
                override fun onItemDetailClick(id: String?, position: Int) {
                    // Only the id is passed, so the detail screen works from that id alone.
                    val intent = Intent(this@MineArtisanActivity, ArtisanDetailActivity::class.java)
                    intent.putExtra("artisanId", id)
                    startActivity(intent)
                }

            })

            // 是否是空数据
            if (mArtisanList.size > 0) {
                // Visibility follows the size of the whole list, not of this page, so an empty
                // later page keeps earlier items shown.
                mMineArtisanEmpty.visibility = View.GONE
            } else {
                mMineArtisanEmpty.visibility = View.VISIBLE
            }
        }
    }


    override fun onStartLoading() {

    }

    /**
     * Each state is checked before it is finished, so only the action that is running gets closed.
     */
    override fun onEndLoading() {
        // 刷新状态
        if (mMineArtisanSrl.isLoading) mMineArtisanSrl.finishLoadMore()
        if (mMineArtisanSrl.isRefreshing) mMineArtisanSrl.finishRefresh()
    }

    /**
     * Errors leave the list and the empty view unchanged.
     */
    override fun onLoadError(msg: String?) {

    }

    override fun eventMessageOk(message: EventMessage) {
        // Both events reset the page to 1 and reload, and page 1 then replaces the list.
        when (message.eventType) {
            // 编辑成功
            "refresh_edit_artisan" -> { page = 1; initData() }
            // 添加成功
            "add_artisan_success" -> { page = 1; initData() }
        }
    }
}
