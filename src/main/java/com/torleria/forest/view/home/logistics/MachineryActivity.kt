/*
 * Shows a searchable, paged list of machinery entries with pull-to-refresh and load-more, filtered
 * by a car type that arrives through an event message. Refresh and load-more set `page` and call
 * initData, which builds a presenter request from the search text and current type. The presenter
 * answers through onGetGcjxSuccess or onLoadError, which update the shared list, the adapter and
 * the paging state. Item callbacks open video, chat, a phone dialog or an animated full-size image
 * overlay. Creating and viewing one's own entries require a non-empty user id.
 */
package com.torleria.forest.view.home.logistics

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.coderdream.anim.MAnim

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torleria.forest.R
import com.torleria.forest.adapter.MachineryAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.GcjxInfo
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.DialogFragmentUtils
import com.torleria.forest.helper.InputMethodHelper
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.helper.glide.GlideHelper
import com.torleria.forest.helper.image.view.SquareImageView
import com.torleria.forest.mvp.contract.GcjxListContract
import com.torleria.forest.mvp.presenter.GcjxListPresenter
import com.torleria.forest.view.dialog.PlatformDialog
import com.torleria.forest.view.home.SimpleVideoPlayActivity
import com.torleria.forest.view.login.LoginActivity
import com.torleria.forest.view.message.ChatActivity
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo

import java.io.Serializable

class MachineryActivity : BaseActivity(), GcjxListContract.View {

    private val mCarTypeGroup: LinearLayout by lazy {
        findViewById(R.id.machinery_carType_group)
    }
    private val mCarType: TextView by lazy {
        findViewById(R.id.machinery_carType)
    }
    private val mSearch: EditText by lazy {
        findViewById(R.id.machinery_search)
    }
    private val mSearchBtn: TextView by lazy {
        findViewById(R.id.machinery_search_btn)
    }
    private val mCreate: TextView by lazy {
        findViewById(R.id.machinery_create)
    }
    private val mMine: TextView by lazy {
        findViewById(R.id.machinery_mine)
    }
    private val mSmartRefreshLayout: SmartRefreshLayout by lazy {
        findViewById(R.id.machinery_srl)
    }
    private val mRecyclerView: RecyclerView by lazy {
        findViewById(R.id.machinery_rv)
    }
    private val mRecyclerViewEmpty: TextView by lazy {
        findViewById(R.id.machinery_empty)
    }
    /**
     * Stays null until the first successful response with data, which creates it along with the
     * layout manager.
     */
    private var mAdapter: MachineryAdapter? = null
    private val transBigImage: SquareImageView by lazy {
        findViewById(R.id.machinery_BigImage)
    }
    private val transBigImageClose: TextView by lazy {
        findViewById(R.id.machinery_BigImage_close)
    }
    private val transBigImageGroup: RelativeLayout by lazy {
        findViewById(R.id.machinery_BigImage_group)
    }

    /**
     * 1-based page of the next request; refresh resets it to 1 and load-more increments it before
     * the request is sent.
     */
    private var page = 1
    /**
     * Handed to the adapter when it is created, so clearing it on page 1 also empties what the
     * adapter was built with.
     */
    private var mList = mutableListOf<GcjxInfo.DataListBean>()

    /**
     * "0" means all types and is sent to the server as an empty string; other values come from the
     * "select_car_type" event.
     */
    private var currentCarType = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_machinery)
        initData()
        initClick()
    }

    private fun initClick() {
        mCarTypeGroup.setOnClickListener {
            InputMethodHelper.hideInputMethod(mSearch)
            DialogFragmentUtils.showDialog(
                this, null,
                "CarTypeFragment",
                CarTypeFragment(), true
            )
        }
        // Resets the page before autoRefresh, although the refresh listener resets it again.
        mSearchBtn.setOnClickListener {
            InputMethodHelper.hideInputMethod(mSearch)
            page = 1
            mSmartRefreshLayout.autoRefresh()
        }
        transBigImageClose.setOnClickListener {
            InputMethodHelper.hideInputMethod(mSearch)
            closeBigImageShow()
        }

        mSmartRefreshLayout.setOnRefreshListener {
            InputMethodHelper.hideInputMethod(mSearch)
            page = 1
            initData()
        }
        // The increment happens before the request, so onLoadError has to undo it when the request
        // fails.
        mSmartRefreshLayout.setOnLoadMoreListener {
            InputMethodHelper.hideInputMethod(mSearch)
            page++
            initData()
        }
        // Search from the keyboard only triggers autoRefresh; the refresh listener then resets
        // `page` to 1.
        mSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mSmartRefreshLayout.autoRefresh()
                InputMethodHelper.hideInputMethod(mSearch)
                return@setOnEditorActionListener true
            }
            false
        }
        mCreate.setOnClickListener {
            InputMethodHelper.hideInputMethod(mSearch)
            if (!StringHelper.isEmpty(UserInfoManager.getUid())) {
                startActivity(Intent(this, CreateMachineryActivity::class.java))
            } else showToast("请登录后再发布")
        }
        mMine.setOnClickListener {
            InputMethodHelper.hideInputMethod(mSearch)
            if (!StringHelper.isEmpty(UserInfoManager.getUid())) {
                startActivity(Intent(this, MineMachineryActivity::class.java))
            } else showToast("请登录后再查看")
        }
    }

    /**
     * A new presenter is created on every call and receives the current search text and page. The
     * three empty strings are passed through unchanged.
     */
    private fun initData() {
        val mPresenter = GcjxListPresenter(this)
        if (currentCarType != "0")
            mPresenter.onGetGcjx(mSearch.text.toString(), currentCarType, "", "", "", page)
        else
            mPresenter.onGetGcjx(mSearch.text.toString(), "", "", "", "", page)
    }

    /**
     * With no adapter or an empty list, the page's items seed the shared list and a new adapter is
     * built. Otherwise the items go to setNotifyDataChange. A result other than "0" shows its note
     * but does not stop processing.
     */
    override fun onGetGcjxSuccess(info: GcjxInfo?) {
        info?.let { it ->
            if (it.result != "0") {
                showToast(it.resultNote)
            }
            // This returns from the whole method, not only from let, so the empty-view update
            // below is skipped when dataList is null.
            if (it.dataList == null) return
            val totalPage = it.totalPage
            // Only a page-1 response clears the list. With an existing adapter and a non-empty
            // list, later pages fall through to setNotifyDataChange.
            if (page == 1) mList.clear()
            val adapter = mAdapter
            if (mList.size == 0 || adapter == null) {
                mList.addAll(it.dataList)
                mAdapter = MachineryAdapter(this, mList, false)
                mRecyclerView.layoutManager = LinearLayoutManager(this)
                mRecyclerView.adapter = mAdapter
            } else adapter.setNotifyDataChange(it.dataList)

            // The listener is set again after every response; each callback uses the bean or URL
            // the adapter passes in.
            mAdapter!!.setOnItemClickListener(object : MachineryAdapter.OnItemClickListener {
                override fun onShowVideoClick(videoUrl: String) {
                    val intent =
                        Intent(this@MachineryActivity, SimpleVideoPlayActivity::class.java).apply {
                            putExtra("videoUrl", videoUrl)
                            putExtra("videoTitle", "车辆视频")
                        }
                    startActivity(intent)
                }

                override fun onOnlineClick(bean: GcjxInfo.DataListBean, position: Int) {
                    // A missing uid sends the user to login instead of opening a chat.
                    if (StringHelper.isEmpty(UserInfoManager.getUid())) {
                        showToast("请先登录App后再联系沟通")
                        startActivity(
                            Intent(
                                this@MachineryActivity,
                                LoginActivity::class.java
                            )
                        )
                    } else {
                        val intent =
                            Intent(this@MachineryActivity, ChatActivity::class.java)
                        val info = ChatInfo()
                        // The chat target is the entry's member_id, shown under the entry's name.
                        info.id = bean.member_id
                        info.chatName = bean.name
                        intent.putExtra("chatInfo", info as Serializable)
                        startActivity(intent)
                    }
                }

                override fun onTelClick(bean: GcjxInfo.DataListBean, position: Int) {
                    // With an empty phone the tap does nothing; otherwise the dialog gets type "4"
                    // and the number.
                    if (!StringHelper.isEmpty(bean.phone)) {
                        val b = Bundle()
                        b.putString("type", "4")
                        b.putString("phone", bean.phone)
                        DialogFragmentUtils.showDialog(
                            this@MachineryActivity,
                            b,
                            "PlatformDialog",
                            PlatformDialog(),
                            true
                        )
                    }
                }

                override fun onBigImageClick(imageUrl: String) {
                    GlideHelper.loadImageWithCorner(
                        this@MachineryActivity,
                        imageUrl,
                        transBigImage,
                        4
                    )
                    showBigImageShow()
                }
            })

            // Clamps the page and stops further load-more. For example, totalPage 3 with page 3 or
            // 4 leaves page 3; totalPage 0 sets page to 0.
            if (page >= totalPage) {
                page = totalPage
                // 设置完成，不再触发加载更多事件。
                mSmartRefreshLayout.setNoMoreData(true)
            }
        }
        // The empty label follows the list size, which also covers a null info.
        if (mList.size > 0) {
            mRecyclerViewEmpty.visibility = View.GONE
        } else {
            mRecyclerViewEmpty.visibility = View.VISIBLE
        }
    }

    /**
     * Runs a 300 ms fade on the group and a 300 ms scale-down on the image together; each end
     * callback hides the group, so it is gone whichever finishes first.
     */
    private fun closeBigImageShow() {
        MAnim.getInstance()
            .with(transBigImageGroup)
            .alpha(300, LinearInterpolator(), 1f, 0f)
            .call {
                transBigImageGroup.visibility = View.GONE
            }
            .start()
        MAnim.getInstance()
            .with(transBigImage)
            .scaleXY(300, floatArrayOf(1f, 0f), floatArrayOf(1f, 0f))
            .call {
                transBigImageGroup.visibility = View.GONE
            }
            .start()
    }

    private fun showBigImageShow() {
        // The group is made visible before the animations start, so the fade-in and scale-up from
        // 0 can be seen.
        transBigImageGroup.visibility = View.VISIBLE
        MAnim.getInstance()
            .with(transBigImageGroup)
            .alpha(300, LinearInterpolator(), 0f, 1f)
            .start()
        MAnim.getInstance()
            .with(transBigImage)
            .scaleXY(300, floatArrayOf(0f, 1f), floatArrayOf(0f, 1f))
            .start()
    }

    /**
     * Only stops whichever refresh or load-more indicator is running; it does not change the list
     * or the page.
     */
    override fun onStartLoading() {
        if (mSmartRefreshLayout.isRefreshing) {
            mSmartRefreshLayout.finishRefresh()
        }
        if (mSmartRefreshLayout.isLoading) {
            mSmartRefreshLayout.finishLoadMore()
        }
    }

    override fun onEndLoading() {
    }

    override fun onLoadError(msg: String) {
        // Undoes the load-more increment so the next load-more asks for the same page again; page
        // 1 is never lowered.
        if (page > 1) page--
        showToast(msg)
    }

    /**
     * Both handled events end in autoRefresh, which reloads from page 1 with the current search
     * text and type.
     */
    override fun eventMessageOk(message: EventMessage) {
        when (message.eventType) {
            "create_gcjx_car_success" -> {
                mSmartRefreshLayout.autoRefresh()
            }
            "select_car_type" -> {
                // Codes outside "0" to "7" change the filter but leave the label text as it was.
                currentCarType = message.eventStringMsg
                when (currentCarType) {
                    "0" -> mCarType.text = "全部类型"
                    "1" -> mCarType.text = "挖掘机"
                    "2" -> mCarType.text = "吊机"
                    "3" -> mCarType.text = "货车"
                    "4" -> mCarType.text = "叉车"
                    "5" -> mCarType.text = "自备吊"
                    "6" -> mCarType.text = "铲车"
                    "7" -> mCarType.text = "其他"
                }
                // The refresh runs after the label has been updated, so the request carries the
                // new type.
                mSmartRefreshLayout.autoRefresh()
            }

        }
    }
}
