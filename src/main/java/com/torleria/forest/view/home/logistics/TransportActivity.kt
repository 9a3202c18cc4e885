/*
 * Shows a ViewPager banner of transport entries that the presenter fetches for the position stored
 * in MyApplication, with icons and text that open list screens. onCreate loads the tab images,
 * starts the request and then wires the listeners. A successful load fills mList, installs the
 * adapter and queues message 0 on a main-looper Handler. Each message 0 moves the pager one page
 * forward every switchTime milliseconds. Page changes, touches and destruction start, pause or
 * cancel those messages, and all of them read the shared mList and currentPosition.
 */
package com.torleria.forest.view.home.logistics

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torleria.forest.MyApplication
import com.torleria.forest.R
import com.torleria.forest.adapter.TransportBannerAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.MemberListBean
import com.torleria.forest.bean.TransportCarInfo
import com.torleria.forest.helper.DialogFragmentUtils
import com.torleria.forest.helper.glide.GlideHelper
import com.torleria.forest.mvp.contract.GetTopListContract
import com.torleria.forest.mvp.presenter.GetTopListPresenter
import com.torleria.forest.view.dialog.NavigationBottomDialog

/**
 * 首页 -- 物流运输界面
 */

class TransportActivity : BaseActivity(), GetTopListContract.View {

    /**
     * Index of the page shown; it is set by onPageSelected, stepped by the handler and wrapped to
     * 0 once it reaches mList.size.
     */
    private var currentPosition: Int = 0    //  图片的角标

    /**
     * Set from the list size on each successful load and used as the total in the "n/total" page
     * label.
     */
    private var pageSize: Int = 0   //  banner的个数，在设置标题的时候用

    private val mViewpager: ViewPager by lazy { findViewById(R.id.transport_viewpager) }
    private val mVpPhone: TextView by lazy { findViewById(R.id.transport_vp_phone) }
    private val mVpAddress: TextView by lazy { findViewById(R.id.transport_vp_address) }
    private val mVpIndex: TextView by lazy { findViewById(R.id.transport_vp_index) }   //  页码
    private val mTab1: ImageView by lazy { findViewById(R.id.transport_tab1) }   //  物流
    private val mTab2: ImageView by lazy { findViewById(R.id.transport_tab2) }   //  劳务
    private val mTab3: ImageView by lazy { findViewById(R.id.transport_tab3) }   //  机械
    private val mSmartRefreshLayout: SmartRefreshLayout by lazy { findViewById(R.id.transport_srl) }


    /**
     * Delay in milliseconds before each automatic page change, and before resuming after the
     * finger is lifted.
     */
    private var switchTime: Long = 3000 //  设置图片切换的间隔时间

    /**
     * Message 0 is one auto-scroll tick, for example with 3 entries on page 2, currentPosition
     * becomes 3, wraps to 0, and the pager goes back to the first page.
     */
    private var mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    currentPosition++   //  自增1，代表一个图片的角标，用于切换图片
                    removeMessages(0)
                    // Clears every queued message and callback before deciding whether to queue
                    // the next tick.
                    removeCallbacksAndMessages(null)
                    // With an empty list nothing is queued, so auto-scroll stops until data
                    // arrives.
                    if (mList.size > 0) {
                        // 如果list长度只有1的话，就不要再发消息了哦
                        if (mList.size != 1)
                            sendEmptyMessageDelayed(0, switchTime)
                        if (currentPosition >= mList.size)
                            currentPosition = 0
                        // A real page change here fires onPageSelected, which refreshes the label,
                        // phone and address.
                        mViewpager.currentItem = currentPosition
                    }
                }
            }
        }
    }

    /**
     * Banner entries shared by the handler, the click listeners and onPageSelected, which index it
     * by pager position; a successful load replaces its contents.
     */
    private val mList: MutableList<TransportCarInfo.DataListBean> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transport)
        initView()
        initData()
        initClick()
    }

    /**
     * 设置图片
     */
    private fun initView() {

        // Each tab icon is loaded through GlideHelper with corner value 4.
        GlideHelper.loadImageWithCorner(
            this,
            R.mipmap.icon_logistics,
            mTab1,
            4
        )

        GlideHelper.loadImageWithCorner(
            this,
            R.mipmap.icon_labour,
            mTab2,
            4
        )

        GlideHelper.loadImageWithCorner(
            this,
            R.mipmap.icon_vehicle,
            mTab3,
            4
        )

    }

    private fun initData() {
        // A new presenter is created for every request, including each pull-to-refresh.
        GetTopListPresenter(this).onGetTopList(MyApplication.mLat, MyApplication.mLon)
    }

    private fun initClick() {

        mTab1.setOnClickListener {
            startActivity(Intent(this, TransportationActivity::class.java))
        }

        mTab2.setOnClickListener {
            startActivity(Intent(this, LabourActivity::class.java))
        }

        mTab3.setOnClickListener {
            startActivity(Intent(this, MachineryActivity::class.java))
        }

        //  点击按当前banner的类型跳转到对应列表界面
        mVpAddress.setOnClickListener {
            // The size check keeps the lookup inside mList when no data has loaded; types other
            // than 1 and 2 open nothing.
            val index = mViewpager.currentItem
            if (mList.size > index) {
                when (mList[index].type) {
                    1 -> startActivity(Intent(this, TransportationActivity::class.java))
                    2 -> startActivity(Intent(this, MachineryActivity::class.java))
                }
            }
        }

        //  点击按当前banner的类型跳转到对应列表界面
        mVpPhone.setOnClickListener {
            val index = mViewpager.currentItem
            if (mList.size > index) {
                when (mList[index].type) {
                    1 -> startActivity(Intent(this, TransportationActivity::class.java))
                    2 -> startActivity(Intent(this, MachineryActivity::class.java))
                }
            }
        }

        //  设置下拉刷新
        mSmartRefreshLayout.setOnRefreshListener {
            // Re-requests the list; onEndLoading then closes the refresh indicator.
            initData()
        }

        //  viewpager的触摸事件监听
        mViewpager.setOnTouchListener { _, event ->
            when (event.action) {
                //  代表用户手指放在屏幕上，相当于按下
                MotionEvent.ACTION_DOWN ->
                    mHandler.removeCallbacksAndMessages(null)
                //  代表手指从屏幕上松开的一瞬间
                MotionEvent.ACTION_UP ->
                    if (mList.size > 1)
                        mHandler.sendEmptyMessageDelayed(
                            0,
                            switchTime
                        )
                    else mHandler.removeMessages(0)
            }
            // Returning false leaves the event to the ViewPager, so swiping keeps working.
            return@setOnTouchListener false
        }

        //  添加banner指示器的改变
        mViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Every selection, manual or automatic, queues another tick when there are at least
            // two entries.
            override fun onPageSelected(position: Int) {
                if (mList.size>1)
                    mHandler.sendEmptyMessageDelayed(
                        0,
                        switchTime
                    )
                else mHandler.removeMessages(0)
                // For example, position 0 of 5 entries shows "1/5".
                mVpIndex.text = "${position + 1}/$pageSize"    //  页码为下标+1
                currentPosition = position
                // Expects mList to match the adapter's pages, since both come from the same
                // response.
                val banner = mList[position]
                mVpPhone.text = banner.phone
                mVpAddress.text = banner.address
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

        })
    }

    /**
     * 显示导航底部弹窗，传参
     */
    private fun initGaoDeMap(bean: MemberListBean.DataListBean) {
        // Passes the entry to the dialog under the key "mapData"; the dialog is shown with the tag
        // "NavigationBottomDialog".
        val bundle = Bundle()
        bundle.putSerializable("mapData", bean)
        //  底部dialog_fragment
        DialogFragmentUtils.showDialog(
            this, bundle,
            "NavigationBottomDialog", NavigationBottomDialog(), true
        )
    }

    /**
     * 物流列表加载成功
     */
    override fun onGetTopListSuccess(info: TransportCarInfo?) {
        // Only result "0" with a non-empty list changes the screen, and otherwise the previous
        // banner and timer stay as they were.
        if (info != null && info.result == "0") {
            val list = info.dataList
            if (list != null && list.size > 0) {
                //  设置banner的指示器位置，为当前下标1，总数
                pageSize = list.size
                // The list is cleared and refilled in place, so every reader keeps the same list
                // instance.
                mList.clear()
                mList.addAll(list)
                mVpIndex.text = "1/$pageSize"  //  设置默认第一个banner的指示位置
                mVpPhone.text = mList[0].phone  //  显示第一个banner的电话
                mVpAddress.text = mList[0].address
                //  设置banner适配器
                val adapter = TransportBannerAdapter(this, list)
                mViewpager.adapter = adapter
                // Tapping a banner page opens the screen for its type, 1 for transportation and 2
                // for machinery.
                adapter.setOnBannerItemClickListener {
                    when (it.type) {
                        1 -> startActivity(Intent(this, TransportationActivity::class.java))
                        2 -> startActivity(Intent(this, MachineryActivity::class.java))
                    }
                }
                // A single entry needs no rotation, so any pending tick is removed instead.
                if (mList.size>1)
                    //  开启viewpager的自动滚动
                    mHandler.sendEmptyMessageDelayed(0, switchTime)
                else mHandler.removeMessages(0)
            }
        }
    }

    /**
     * Errors leave the current banner unchanged.
     */
    override fun onLoadError(msg: String?) {

    }

    override fun onStartLoading() {

    }

    override fun onEndLoading() {
        // Finishes the refresh only while the refresh indicator is showing, because onEndLoading
        // also follows the first load.
        if (mSmartRefreshLayout.isRefreshing)
            mSmartRefreshLayout.finishRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels pending ticks so the handler no longer changes pages on a destroyed activity.
        mHandler.removeCallbacksAndMessages(null)
        mHandler.removeMessages(0)
    }

}
