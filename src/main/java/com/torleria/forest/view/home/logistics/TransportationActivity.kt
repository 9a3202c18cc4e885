/*
 * Shows two paged lists as tabs: a car list filled from GetSjzhListPresenter (TransInfo) and a
 * product list filled from GetHzzcListPresenter (HzzcInfo), each inside its own
 * SmartRefreshLayout. onCreate loads page 1 of both tabs. After that, pull-to-refresh, load-more,
 * the search button and incoming event messages call initTab1Data or initTab2Data again with an
 * updated page counter. The success callbacks merge each response into the list given to the
 * adapter, record the last loaded page, and set the no-more-data flag and the empty label, while
 * onEndLoading closes any running spinner. Item clicks open chat, video, a phone dialog or an
 * animated full-size image overlay.
 */
package com.torleria.forest.view.home.logistics

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.coderdream.anim.MAnim
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torleria.forest.MyApplication
import com.torleria.forest.R
import com.torleria.forest.adapter.HzzcAdapter
import com.torleria.forest.adapter.TransportAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.HzzcInfo
import com.torleria.forest.bean.TransInfo
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.DialogFragmentUtils
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.helper.glide.GlideHelper
import com.torleria.forest.helper.image.view.SquareImageView
import com.torleria.forest.mvp.contract.GetHzzcListContract
import com.torleria.forest.mvp.contract.GetSjzhListContract
import com.torleria.forest.mvp.presenter.GetHzzcListPresenter
import com.torleria.forest.mvp.presenter.GetSjzhListPresenter
import com.torleria.forest.view.dialog.PlatformDialog
import com.torleria.forest.view.home.SimpleVideoPlayActivity
import com.torleria.forest.view.login.LoginActivity
import com.torleria.forest.view.message.ChatActivity
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import java.io.Serializable

/**
 *    desc   : 运输首页
 */
class TransportationActivity : BaseActivity(), GetSjzhListContract.View, GetHzzcListContract.View{

    /**
     * Each view is looked up on first access, so none of these may be touched before
     * setContentView in onCreate has run.
     */
    private val mTransTab1 by lazy { findViewById<TextView>(R.id.trans_tab1) }
    private val mTransTab2 by lazy { findViewById<TextView>(R.id.trans_tab2) }
    private val mTransCarGroup by lazy { findViewById<RelativeLayout>(R.id.trans_car_group) }
    private val mTransSearch by lazy { findViewById<EditText>(R.id.trans_search) }
    private val mTransSearchBtn by lazy { findViewById<TextView>(R.id.trans_search_btn) }
    private val mTransCarSrl by lazy { findViewById<SmartRefreshLayout>(R.id.trans_car_srl) }
    private val mTransCarRv by lazy { findViewById<RecyclerView>(R.id.trans_car_rv) }
    private val mTransCreate by lazy { findViewById<TextView>(R.id.trans_create) }
    private val mTransMine by lazy { findViewById<TextView>(R.id.trans_mine) }
    private val mTransProductGroup by lazy { findViewById<RelativeLayout>(R.id.trans_product_group) }
    private val mTransProductSrl by lazy { findViewById<SmartRefreshLayout>(R.id.trans_product_srl) }
    private val mTransProductRv by lazy { findViewById<RecyclerView>(R.id.trans_product_rv) }
    private val mTransCreate2 by lazy { findViewById<TextView>(R.id.trans_create2) }
    private val mTransMine2 by lazy { findViewById<TextView>(R.id.trans_mine2) }
    private val mTransBigImageGroup by lazy { findViewById<RelativeLayout>(R.id.trans_BigImage_group) }
    private val mTransBigImage by lazy { findViewById<SquareImageView>(R.id.trans_BigImage) }
    private val mTransBigImageClose by lazy { findViewById<TextView>(R.id.trans_BigImage_close) }
    private val mTransCarEmpty by lazy { findViewById<TextView>(R.id.trans_car_empty) }
    private val mTransProductEmpty by lazy { findViewById<TextView>(R.id.trans_product_empty) }

    /**
     * mCarPage is the car page about to be requested, and mCarLoadedPage is the last page whose
     * response was applied. Load-more derives its request from the loaded page, so a response that
     * returns early leaves mCarLoadedPage unchanged and the same page is asked for again. For
     * example, with page 2 loaded, a failed request for page 3 is followed by another request for
     * page 3.
     */
    private var mCarPage = 1
    private var mCarLoadedPage = 1
    private var mCarAdapter: TransportAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transportation)
        // initView only wires the login-gated buttons. The listeners for tabs, search and refresh
        // are added last by initClick, after the first page-1 requests for both tabs have already
        // been issued.
        initView()
        initTab1Data()
        initTab2Data()
        initClick()
    }

    private fun initClick() {
        mTransTab1.setOnClickListener {
            showTab1()
        }
        mTransTab2.setOnClickListener {
            showTab2()
        }
        // Search resets to page 1 and lets autoRefresh fire the refresh listener below, which
        // reads the current search text in initTab1Data.
        mTransSearchBtn.setOnClickListener {
            mCarPage = 1
            mTransCarSrl.autoRefresh()
        }
        mTransBigImageClose.setOnClickListener {
            closeBigImageShow()
        }
        // A refresh clears the no-more-data flag set at the last page, so load-more works again
        // after page 1 is reloaded.
        mTransCarSrl.setOnRefreshListener {
            mCarPage = 1
            mTransCarSrl.resetNoMoreData()
            initTab1Data()
        }
        mTransCarSrl.setOnLoadMoreListener {
            mCarPage = mCarLoadedPage + 1
            initTab1Data()
        }

        // The product list keeps its own page pair. mHzzcPage and mHzzcLoadedPage are declared
        // further down, but as property initializers they are set to 1 during construction, before
        // onCreate uses them.
        mTransProductSrl.setOnRefreshListener {
            mHzzcPage = 1
            mTransProductSrl.resetNoMoreData()
            initTab2Data()
        }
        mTransProductSrl.setOnLoadMoreListener {
            mHzzcPage = mHzzcLoadedPage + 1
            initTab2Data()
        }
    }

    private fun initTab1Data() {
        // A blank search box selects the overload without a keyword; otherwise the text is sent as
        // the filter. A new presenter is created on every call, with this activity as its view.
        val key = mTransSearch.text.toString()
        val presenter = GetSjzhListPresenter(this)
        if (StringHelper.isEmpty(key)) {
            presenter.onGetSjzhList(UserInfoManager.getUid(),MyApplication.mLon,MyApplication.mLat,mCarPage)
        } else {
            presenter.onGetSjzhList(UserInfoManager.getUid(),MyApplication.mLon,MyApplication.mLat,key,mCarPage)
        }
    }

    private fun initTab2Data() {
        val presenter = GetHzzcListPresenter(this)
        // Latitude comes before longitude here, the opposite order to the car request, and no
        // keyword is sent.
        presenter.onGetHzzcList(MyApplication.mLat,MyApplication.mLon,mHzzcPage)
    }

    /**
     * 切换到tab1
     */
    private fun showTab1() {
        // Switching tabs only swaps styling and which group is visible. It does not reload either
        // list, since both were loaded in onCreate.
        mTransTab1.setTextColor(ContextCompat.getColor(this,R.color.white))
        mTransTab1.setBackgroundResource(R.drawable.login_btn_shape)
        mTransTab2.setTextColor(ContextCompat.getColor(this,R.color.white))
        mTransTab2.setBackgroundResource(R.drawable.round_gray_25_btn)

        mTransCarGroup.visibility = View.VISIBLE
        mTransProductGroup.visibility = View.GONE
    }
    /**
     * 切换到tab2
     */
    private fun showTab2() {
        mTransTab2.setTextColor(ContextCompat.getColor(this,R.color.white))
        mTransTab2.setBackgroundResource(R.drawable.login_btn_shape)
        mTransTab1.setTextColor(ContextCompat.getColor(this,R.color.white))
        mTransTab1.setBackgroundResource(R.drawable.round_gray_25_btn)

        mTransCarGroup.visibility = View.GONE
        mTransProductGroup.visibility = View.VISIBLE
    }

    private fun initView() {
        mTransCreate.setOnClickListener {
            // Each of the four buttons is gated on a non-empty uid from UserInfoManager. Without
            // one, the button only shows a toast and opens nothing.
            if (!StringHelper.isEmpty(UserInfoManager.getUid())) {
                //创建路线车订单
                startActivity(Intent(this,CreateTransActivity::class.java))
            } else {
                showToast("请登录后再发布的车辆信息")
            }
        }
        mTransMine.setOnClickListener {
            if (!StringHelper.isEmpty(UserInfoManager.getUid())) {
                //查看我的车辆订单
                startActivity(Intent(this, MineCreateCarActivity::class.java))
            } else {
                showToast("请登录后查看发布的车辆信息")
            }
        }
        mTransCreate2.setOnClickListener {
            if (!StringHelper.isEmpty(UserInfoManager.getUid())) {
                //创建需要用车订单
                startActivity(Intent(this,CreateNeedCarActivity::class.java))
            } else {
                showToast("请登录后再发布的需要用车的信息")
            }
        }
        mTransMine2.setOnClickListener {
            if (!StringHelper.isEmpty(UserInfoManager.getUid())) {
                //查看我的需要用车订单
                startActivity(Intent(this,MineNeedCarActivity::class.java))
            } else {
                showToast("请登录后查看发布的用车信息")
            }
        }
    }

    override fun onStartLoading() {

    }

    /**
     * Stops whichever spinners are active on both tabs. This activity is the view for both
     * presenters, and this single callback gets no hint of which request ended.
     */
    override fun onEndLoading() {
        if (mTransCarSrl.isLoading) {
            mTransCarSrl.finishLoadMore()
        }
        if (mTransCarSrl.isRefreshing) {
            mTransCarSrl.finishRefresh()
        }

        if (mTransProductSrl.isLoading) {
            mTransProductSrl.finishLoadMore()
        }
        if (mTransProductSrl.isRefreshing) {
            mTransProductSrl.finishRefresh()
        }
    }

    override fun onLoadError(msg: String?) {


    }


    /**
     * mListProduct is the list given to HzzcAdapter when it is built, and it accumulates the rows
     * of every loaded page.
     */
    private val mListProduct = mutableListOf<HzzcInfo.DataListBean>()
    private var mHzzcPage = 1
    private var mHzzcLoadedPage = 1
    private var mProductAdapter: HzzcAdapter? = null
    override fun onGetHzzcSuccess(info: HzzcInfo?) {
        // A response whose result is not "0", or whose dataList is null, is dropped before the
        // page counters or the empty label change.
        if (info == null || info.result != "0") {
            return
        }
        val dataList = info.dataList ?: return

        val totalPage = info.totalPage
        // Page 1 means a refresh, so the old rows are cleared. The now-empty list sends control
        // into the rebuild branch, which installs a fresh adapter holding just this page. Later
        // pages pass only their new rows to setNotifyDataChange.
        if (mHzzcPage == 1) {
            mListProduct.clear()
        }
        if (mProductAdapter == null || mListProduct.size == 0) {
            mListProduct.clear()
            mListProduct.addAll(dataList)
            mTransProductRv.layoutManager = LinearLayoutManager(this)
            mProductAdapter = HzzcAdapter(this,mListProduct,false)
            mTransProductRv.adapter = mProductAdapter
        } else {
            mProductAdapter?.setNotifyDataChange(dataList)
        }

        // The click listener is set again on every response, so a freshly built adapter also gets
        // one.
        mProductAdapter?.setOnItemClickListener( object: HzzcAdapter.OnItemClickListener{
            override fun onOnlineClick(position: Int, bean: HzzcInfo.DataListBean?) {
                //联系沟通
                if (StringHelper.isEmpty(UserInfoManager.getUid())) {
                    showToast("请先登录App后再联系沟通")
                    // Unlike the car tab, a logged-out user here is also sent to LoginActivity.
                    startActivity(Intent(this@TransportationActivity, LoginActivity::class.java))
                } else {
                    val intent = Intent(this@TransportationActivity, ChatActivity::class.java)
                    val info = ChatInfo()
                    info.id = bean!!.member_id
                    info.chatName = bean.name
                    // The chat screen receives a ChatInfo under "chatInfo" as a Serializable,
                    // carrying the poster's member_id and name.
                    intent.putExtra("chatInfo", info as Serializable)
                    startActivity(intent)
                }
            }

            override fun onShowVideo(url: String?) {
                //播放视频
                val intent = Intent(this@TransportationActivity, SimpleVideoPlayActivity::class.java)
                intent.putExtra("videoUrl", url)
                intent.putExtra("videoTitle", "货物视频")
                startActivity(intent)
            }

            override fun onPhoneClick(position: Int, bean: HzzcInfo.DataListBean?) {
                //电话拨打
                if (!StringHelper.isEmpty(bean!!.phone)) {
                    val bundle = Bundle()
                    bundle.putString("type", "5")
                    bundle.putString("phone", bean.phone)
                    DialogFragmentUtils.showDialog(
                        this@TransportationActivity,
                        bundle,
                        "PlatformDialog",
                        PlatformDialog(),
                        true
                    )
                }
            }

            override fun onShowBigImage(url: String?) {
                //展示大图
                GlideHelper.loadImageWithCorner(this@TransportationActivity,url, mTransBigImage,4)
                showBigImageShow()
            }

        })
        // For example, with totalPage 3, loading page 3 stops load-more. Unlike the car tab,
        // mHzzcPage is not pulled down to totalPage.
        if (mHzzcPage >= totalPage) {
            mTransProductSrl.setNoMoreData(true)
        }
        mHzzcLoadedPage = mHzzcPage

        // The empty label reflects the whole accumulated list, not just this page.
        if (mListProduct.size > 0) {
            mTransProductEmpty.visibility = View.GONE
        } else {
            mTransProductEmpty.visibility = View.VISIBLE
        }
    }

    override fun eventMessageOk(message: EventMessage) {
        // Events from the create and edit screens trigger autoRefresh, which reloads page 1 of the
        // matching tab through its refresh listener. Other event types are ignored.
        when(message.eventType){
            "create_trans_success" -> {
                mTransCarSrl.autoRefresh()
            }
            "create_need_car_success" -> {
                mTransProductSrl.autoRefresh()
            }
            "edit_need_car_success" -> {
                mTransProductSrl.autoRefresh()
            }
        }

    }

    private val mCarList = mutableListOf<TransInfo.DataListBean>()
    override fun onGetSjzhListSuccess(info: TransInfo?) {
        if (info == null || info.result != "0") {
            return
        }
        val dataList = info.dataList ?: return
        val totalPage = info.totalPage

        // This follows the same merge as the product tab. Page 1 clears the list, an empty list or
        // a missing adapter rebuilds TransportAdapter around mCarList, and later pages pass only
        // their new rows to setNotifyDataChange.
        if (mCarPage == 1) {
            mCarList.clear()
        }

        if (mCarList.size  == 0 || mCarAdapter == null) {
            mCarList.clear()
            mCarList.addAll(dataList)
            mCarAdapter = TransportAdapter(this,mCarList)
            mTransCarRv.layoutManager = LinearLayoutManager(this)
            mTransCarRv.adapter = mCarAdapter
        } else {
            mCarAdapter?.setNotifyDataChange(dataList)
        }

        // For example, if load-more asks for page 5 while totalPage is 4, mCarPage is pulled back
        // to 4, load-more is disabled and mCarLoadedPage becomes 4. A refresh is then needed
        // before more pages can load.
        if (mCarPage >= totalPage) {
            mCarPage = totalPage
            mTransCarSrl.setNoMoreData(true)
        }
        mCarLoadedPage = mCarPage

        mCarAdapter?.setOnItemClickListener(object: TransportAdapter.OnItemClickListener{
            // A logged-out user only gets a toast here. The chat launch itself matches the product
            // tab's.
            override fun onOnLineClick(position: Int, bean: TransInfo.DataListBean) {
                if (StringHelper.isEmpty(UserInfoManager.getUid())) {
                    showToast("请登录后再联系")
                } else {
                    val intent = Intent(this@TransportationActivity, ChatActivity::class.java)
                    val info = ChatInfo()
                    info.id = bean.member_id
                    info.chatName = bean.name
                    intent.putExtra("chatInfo", info as Serializable)
                    startActivity(intent)
                }
            }

            override fun onCallPhoneClick(position: Int, bean: TransInfo.DataListBean) {
                //电话拨打
                if (!StringHelper.isEmpty(bean.phone)) {
                    val bundle = Bundle()
                    bundle.putString("type", "4")
                    bundle.putString("phone", bean.phone)
                    DialogFragmentUtils.showDialog(
                        this@TransportationActivity,
                        bundle,
                        "PlatformDialog",
                        PlatformDialog(),
                        true
                    )
                }
            }

            override fun onShowVideo(position: Int, videoUrl: String?) {
                //展示视频
                val intent = Intent(this@TransportationActivity, SimpleVideoPlayActivity::class.java)
                intent.putExtra("videoUrl", videoUrl)
                intent.putExtra("videoTitle", "车辆视频")
                startActivity(intent)
            }

            override fun onShowBigImage(position: Int, imageUrl: String?) {
                //展示大图
                GlideHelper.loadImageWithCorner(this@TransportationActivity,imageUrl, mTransBigImage,4)
                showBigImageShow()
            }

        })

        if (mCarList.size > 0) {
            mTransCarEmpty.visibility = View.GONE
        } else {
            mTransCarEmpty.visibility = View.VISIBLE
        }
    }

    /**
     * Both animations run for 300 ms, fading the overlay and shrinking the image to zero. Each one
     * passes a callback that sets the group GONE, so the overlay stops covering the lists.
     */
    private fun closeBigImageShow() {
        MAnim.getInstance().with(mTransBigImageGroup)
            .alpha(300, LinearInterpolator(),floatArrayOf(1f, 0f))
            .call { mTransBigImageGroup.visibility = View.GONE }
            .start()

        MAnim.getInstance().with(mTransBigImage)
            .scaleXY(300, floatArrayOf(1f, 0f), floatArrayOf(1f, 0f))
            .call { mTransBigImageGroup.visibility = View.GONE }
            .start()
    }
    private fun showBigImageShow() {
        // The group is made visible before animating, so the 300 ms fade from 0 to 1 and the
        // scale-up of the image from 0 to 1 can be seen. Showing a new image restarts both from
        // zero.
        mTransBigImageGroup.visibility = View.VISIBLE
        MAnim.getInstance().with(mTransBigImageGroup)
            .alpha(300, LinearInterpolator(), floatArrayOf(0f, 1f ))
            .start()
        MAnim.getInstance().with(mTransBigImage)
            .scaleXY(300,floatArrayOf(0f, 1f),floatArrayOf(0f, 1f) )
            .start()
    }
}
