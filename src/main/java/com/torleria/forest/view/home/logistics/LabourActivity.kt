/*
 * Shows a labour market screen with two tabs, a labour list and an artisan list, each with its own
 * search box, SmartRefreshLayout, RecyclerView and empty view. A pull-to-refresh sets that tab's
 * page to 1, and a load-more raises it by one; either way a new presenter is sent the search text,
 * MyApplication's coordinates and the page. Results come back through the contract View callbacks
 * on this activity. The first page replaces the list and rebuilds the adapter, later pages go to
 * the existing adapter, and the footer is closed once the page reaches totalPage. mLabourType
 * records the current tab and decides which publish or mine screen the two buttons open, after a
 * login check on the stored uid. The end and error callbacks are shared by both requests, so they
 * act on whichever layout is refreshing or loading.
 */
package com.torleria.forest.view.home.logistics

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torleria.forest.MyApplication
import com.torleria.forest.R
import com.torleria.forest.adapter.ArtisanAdapter
import com.torleria.forest.adapter.LabourAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.ArtisanInfo
import com.torleria.forest.bean.ArtisanListInfo
import com.torleria.forest.bean.LabourInfo
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.DialogFragmentUtils
import com.torleria.forest.helper.InputMethodHelper
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.mvp.contract.GetArtisanListContract
import com.torleria.forest.mvp.contract.GetLabourListContract
import com.torleria.forest.mvp.presenter.GetArtisanListPresenter
import com.torleria.forest.mvp.presenter.GetLabourListPresenter
import com.torleria.forest.view.dialog.PlatformDialog
import com.torleria.forest.view.login.LoginActivity
import java.io.Serializable

/**
 * 劳务市场
 */
class LabourActivity : BaseActivity(),
    GetLabourListContract.View,
    GetArtisanListContract.View {

    /**
     * Every view is looked up lazily on first access, so none of these may be read before
     * setContentView runs in onCreate.
     */
    private val mLabourTab1 by lazy { findViewById<TextView>(R.id.labour_tab1) }
    private val mLabourTab2 by lazy { findViewById<TextView>(R.id.labour_tab2) }

    /**
     * 列表切换
     */
    private val mLabourTab1Srl by lazy { findViewById<SmartRefreshLayout>(R.id.labour_tab1_srl) }
    /**
     * Each tab has a refresh layout wrapping a RecyclerView, plus a TextView that is shown only
     * when that tab's list ends up empty after a successful load.
     */
    private val mLabourTab1Rv by lazy { findViewById<RecyclerView>(R.id.labour_tab1_rv) }
    private val mLabourTab1Empty by lazy { findViewById<TextView>(R.id.labour_tab1_empty) }
    private val mLabourTab2Srl by lazy { findViewById<SmartRefreshLayout>(R.id.labour_tab2_srl) }
    private val mLabourTab2Rv by lazy { findViewById<RecyclerView>(R.id.labour_tab2_rv) }
    private val mLabourTab2Empty by lazy { findViewById<TextView>(R.id.labour_tab2_empty) }

    /**
     * Its text switches between the labour and artisan wording on tab clicks, and its click target
     * depends on mLabourType.
     */
    private val mLabourCreate by lazy { findViewById<TextView>(R.id.labour_create) }
    private val mLabourMine by lazy { findViewById<TextView>(R.id.labour_mine) }

    /**
     * 搜索
     */
    private val mLabourSearch1 by lazy { findViewById<EditText>(R.id.labour_search1) }
    /**
     * The search button and the keyboard search action both trigger the same auto refresh, so a
     * search always restarts from page 1 with the box's current text.
     */
    private val mLabourSearch1Btn by lazy { findViewById<TextView>(R.id.labour_search1_btn) }
    private val mLabourSearch2 by lazy { findViewById<EditText>(R.id.labour_search2) }
    private val mLabourSearch2Btn by lazy { findViewById<TextView>(R.id.labour_search2_btn) }

    /**
     * In this class, 3 marks the labour tab and 4 the artisan tab. Tab clicks and both request
     * functions set it, and the publish and mine buttons read it.
     */
    private var mLabourType = 3

    /**
     * page1 starts at 1 because tab 1 is refreshed from onCreate.
     */
    private var page1 = 1
    private var mAdapter1: LabourAdapter? = null
    private val mList1 = ArrayList<LabourInfo.DataBean>()

    /**
     * page2 starts at 0 as a "never loaded" mark. The first tab-2 click auto refreshes only while
     * it is 0, and that refresh sets it to 1, so later clicks keep the loaded list.
     */
    private var page2 = 0
    /*技工的信息集合*/
    private val mArtisanList = ArrayList<ArtisanListInfo.DataBean?>()
    /*技工的适配器*/
    private var mArtisanAdapter: ArtisanAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the lazy view fields below are touched.
        setContentView(R.layout.activity_labour)

        /**
         * 劳务市场功能
         * */
        mLabourCreate.text = "发布\n劳务"

        /**
         * 初始化数据
         * */
        mLabourTab1Srl.autoRefresh()

        /**
         * 条件选择
         */
        initClick()
    }

    /**
     * 页面的条件选择
     */
    private fun initClick() {
        /**
         * 搜索按钮的点击事件
         * */
        mLabourSearch1Btn.setOnClickListener {
            /*隐藏输入法*/
            InputMethodHelper.hideInputMethod(mLabourSearch1)
            /*开始下拉刷新*/
            mLabourTab1Srl.autoRefresh()
        }
        // This button hides the keyboard before refreshing, while the keyboard action below
        // refreshes first and then hides it.
        mLabourSearch2Btn.setOnClickListener {
            /**
             * 1.搜索按钮点击事件和键盘搜索点击事件的不同
             * */
            /*隐藏输入法*/
            InputMethodHelper.hideInputMethod(mLabourSearch2)
            /*开始下拉刷新*/
            mLabourTab2Srl.autoRefresh()
        }
        /**
         * 初始化刷新监听器
         * */
        mLabourTab1Srl.setOnRefreshListener {
            /**
             * 1.恢复页码
             * 2.恢复footer的状态
             * 3.获取数据
             * */
            page1 = 1
            // The footer may have been set to no-more-data by an earlier last page, so it is reset
            // before page 1 is requested again.
            mLabourTab1Srl.resetNoMoreData()
            /*获取第一个表格的数据*/
            initTab1Data()
        }
        // The page is raised before the request. If the request fails, onLoadError steps it back,
        // so the retry asks for the same page. Example: page 2 fails, page1 returns to 1, and the
        // next load-more asks for 2 again.
        mLabourTab1Srl.setOnLoadMoreListener {
            page1++
            initTab1Data()
        }
        mLabourTab2Srl.setOnRefreshListener {
            // Setting 1 here also clears the 0 mark that the tab-2 click checks.
            page2 = 1
            mLabourTab2Srl.resetNoMoreData()
            /*获取第二个表格的数据*/
            initTab2Data()
        }
        mLabourTab2Srl.setOnLoadMoreListener {
            page2++
            initTab2Data()
        }

        /**
         * 1.监听劳务和技工
         * 2.布局的切换
         * 3.数据的监听
         * */
        mLabourTab1.setOnClickListener {
            /*设置当前是劳务*/
            mLabourType = 3
            /*1.劳务的背景高亮*/
            mLabourTab1.setBackgroundResource(R.drawable.login_btn_shape)
            /*2.技工的背景取消高亮*/
            mLabourTab2.setBackgroundResource(R.drawable.round_gray_25_btn)
            /*3.切换布局*/
            mLabourTab1Srl.visibility = View.VISIBLE
            // Only one refresh layout is visible at a time. The hidden one keeps its list and
            // page, so switching back shows the old data.
            mLabourTab2Srl.visibility = View.GONE
            /*4.修改按钮信息*/
            mLabourCreate.text = "发布\n劳务"
        }
        mLabourTab2.setOnClickListener {
            /*设置当前是技工*/
            mLabourType = 4
            /*1.劳务的背景修改*/
            mLabourTab1.setBackgroundResource(R.drawable.round_gray_25_btn)
            /*2.技工的背景修改背景高亮*/
            mLabourTab2.setBackgroundResource(R.drawable.login_btn_shape)
            /*3.切换布局*/
            mLabourTab1Srl.visibility = View.GONE
            // When page2 is still 0, tab 2 has never been requested, and the auto refresh below
            // starts its first load.
            mLabourTab2Srl.visibility = View.VISIBLE
            /*4.修改按钮信息*/
            mLabourCreate.text = "发布\n技工"
            /*避免重复请求数据*/
            if (page2 == 0) {
                /*开始刷新*/
                mLabourTab2Srl.autoRefresh()
            }
        }

        /**
         * 搜索监听:表格一
         * */
        mLabourSearch1.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                /*下拉刷新*/
                mLabourTab1Srl.autoRefresh()
                /*隐藏输入法*/
                InputMethodHelper.hideInputMethod(mLabourSearch1)
                // Returning true consumes the search action; any other editor action returns false
                // and keeps its default handling.
                true
            } else {
                false
            }
        }
        /**
         * 搜索监听:表格二
         * */
        mLabourSearch2.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                /*下拉刷新*/
                mLabourTab2Srl.autoRefresh()
                /*隐藏输入法*/
                InputMethodHelper.hideInputMethod(mLabourSearch2)
                true
            } else {
                false
            }
        }
        /**
         * 1.登录监听
         * 2.页面的跳转
         * */
        mLabourCreate.setOnClickListener {
            /*判断是否登录*/
            if (StringHelper.isNotEmpty(UserInfoManager.getUid())) {
                /*登录*/
                /*判断是劳务还是技工*/
                if (mLabourType==3){
                    /*劳务*/
                    startActivity(Intent(this,AddLabourActivity::class.java))
                }else{
                    /*技工*/
                    startActivity(Intent(this,AddArtisanActivity::class.java))
                }
            } else {
                /*没登录判断需要登录*/
                startActivity(Intent(this, LoginActivity::class.java))

            }
        }
        /**
         * 点击我的事件
         * */
        mLabourMine.setOnClickListener {
            /*判断是否登录*/
            if (StringHelper.isNotEmpty(UserInfoManager.getUid())) {
                /*登录*/
                /***
                 * 判断是技工还是劳务
                 * */
                if (mLabourType==3){
                    /*劳务*/
                    startActivity(Intent(this,MineLabourActivity::class.java))
                }else{
                    /*技工*/
                    startActivity(Intent(this,MineArtisanActivity::class.java))
                }
            } else {
                /*没登录判断需要登录*/
                startActivity(Intent(this, LoginActivity::class.java))

            }
        }
    }

    /**
     * 请求第一个列表数据
     */
    private fun initTab1Data() {
        // Requests also set the type, so a refresh of this list leaves mLabourType at 3 whichever
        // tab was clicked last.
        mLabourType = 3
        // The current search text is sent with every page, so a load-more keeps the filter of the
        // last refresh only if the box was not edited in between.
        val content = mLabourSearch1.text.toString()
        // A new presenter is built for each request; its result arrives through
        // onGetLabourListSuccess, onEndLoading or onLoadError on this activity.
        GetLabourListPresenter(this)
            .onGetLabourList(
                content, "1",
                MyApplication.mLat,
                MyApplication.mLon, page1
            )
    }

    /**
     * 请求第二个列表数据
     */
    private fun initTab2Data() {
        /*切换到技工类型*/
        mLabourType = 4
        val content = mLabourSearch2.text.toString()
        // Same flow as tab 1, but the argument order differs: coordinates come before "1", and
        // page2 is last.
        GetArtisanListPresenter(this)
            .onGetArtisanList(content, MyApplication.mLat, MyApplication.mLon, "1", page2)
    }

    /**
     * 获取列表成功
     */
    override fun onGetLabourListSuccess(info: LabourInfo?) {
        // A null response or an empty later page returns here. The list, the no-more-data footer
        // and the empty view are all left as they were; an empty first page clears the list.
        if (info == null) {
            return
        }
        val data = info.data
        // Example: page1 = 2 with zero items returns here and keeps the loaded rows, while page1 =
        // 1 with zero items goes on, clears the list and shows the empty view.
        if (data == null || (data.size == 0 && page1 != 1)) {
            return
        }
        /*第一页，清除数据*/
        if (page1 == 1) {
            // Because page 1 empties the list, the size check below is 0 and a new adapter is
            // built on every refresh.
            mList1.clear()
        }
        val adapter = mAdapter1
        /**
         * 如果集合中有少量的数据，适配器还在
         * */
        if (mList1.size != 0 && adapter != null) {
            // Reached only for a later page, when the list already has rows; the new page is
            // handed to the existing adapter.
            adapter.setNotify(data)
        } else {
            /*刚进入或者集合数据为０*/
            mList1.addAll(data)
            // The adapter is given mList1 itself, so later clear and addAll calls on mList1 change
            // the same list the adapter holds.
            val mAdapter = LabourAdapter(this, mList1)
            mAdapter1 = mAdapter
            mLabourTab1Rv.layoutManager = LinearLayoutManager(this)
            mLabourTab1Rv.adapter = mAdapter
        }
        /*判断当前页码和总页码，未达到总页码说明还能加载更多*/
        if (page1 >= info.totalPage) {
            // Example: totalPage 3 with page1 reaching 3 turns the footer to no-more-data; a page
            // below 3 leaves load-more open.
            mLabourTab1Srl.setNoMoreData(true)
        }

        // Either branch above leaves mAdapter1 set, so the non-null assertion holds; the listener
        // is set again after every successful page.
        mAdapter1!!.setOnItemClickListener(object : LabourAdapter.OnItemClickListener {
            override fun onItemDetailClick(id: String, position: Int) {
                /**
                 * 详情点击
                 * */
                //查看劳务详情
                val intent = Intent(this@LabourActivity, LabourDetailActivity::class.java)
                // The detail screen receives the item id under the key "labourId".
                intent.putExtra("labourId", id)
                startActivity(intent)
            }

            override fun onItemCallClick(phone: String) {
                /**
                 * 点击拨打号码
                 * */
                if (StringHelper.isNotEmpty(phone)) {
                    // Only a non-empty phone opens the dialog. PlatformDialog gets the number and
                    // type "6" in a Bundle, and is shown under the tag "PlatformDialog".
                    val bundle = Bundle()
                    bundle.putString("type", "6")
                    bundle.putString("phone", phone)
                    DialogFragmentUtils.showDialog(
                        this@LabourActivity, bundle,
                        "PlatformDialog", PlatformDialog(), true
                    )
                }
            }
        })

        // The empty view follows the whole accumulated list, not just the page that arrived.
        if (mList1.size > 0) {
            mLabourTab1Empty.visibility = View.GONE
        } else {
            mLabourTab1Empty.visibility = View.VISIBLE
        }
    }


    /**
     * 刷新劳动人表格
     * 添加技工成功
     * 1.重新设置页码
     * 2.重新初始化
     */
    override fun eventMessageOk(message: EventMessage) {
        // Events for other types are ignored. Each handled type resets only its own list's page
        // and requests page 1 directly, without the refresh animation.
        when(message.eventType){
            "add_labour_success"->{
                page1=1
                initTab1Data()
            }
            "add_artisan_success"->{
                page2=1
                initTab2Data()
            }
            else ->{

            }
        }

    }

    /**
     * 结束加载
     * */
    override fun onEndLoading() {
        // One callback serves both presenters and does not say which request ended, so every
        // active refresh or load-more on either layout is finished.
        if (mLabourTab1Srl.isRefreshing) {
            mLabourTab1Srl.finishRefresh()
        }
        if (mLabourTab1Srl.isLoading) {
            mLabourTab1Srl.finishLoadMore()
        }
        if (mLabourTab2Srl.isRefreshing) {
            mLabourTab2Srl.finishRefresh()
        }
        if (mLabourTab2Srl.isLoading) {
            mLabourTab2Srl.finishLoadMore()
        }
    }

    override fun onLoadError(msg: String?) {
        // A failed load-more steps its list's page back, so the next attempt asks for the same
        // page. The list still loading is the one whose request failed.
        if (mLabourTab1Srl.isLoading && page1 > 1) page1--
        if (mLabourTab2Srl.isLoading && page2 > 1) page2--
    }

    /**
     * Nothing is shown when a request starts; the refresh layouts' own headers and footers show
     * progress.
     */
    override fun onStartLoading() {}
    /**
     * 获取技工列表
     */
    override fun onGetArtisanListSuccess(bean: ArtisanListInfo?) {
        /*如果对象为空或者结果是错误的则返回*/
        if (bean == null || bean.result != "0") {
            // A result other than "0" is dropped like a null response, leaving the list and footer
            // unchanged.
            return
        }
        val data = bean.data
        // Unlike the labour list, an empty later page is not skipped; it is handed to the adapter
        // through setOnNotify like any other later page.
        if (data == null) return
        /*如果请求的是第一页，就清除集合中的数据*/
        if (page2 == 1) {
            // Clearing on page 1 brings the size to 0, so the branch below builds a new adapter on
            // every refresh.
            mArtisanList.clear()
        }
        val adapter = mArtisanAdapter
        /**
         * 如果集合中有少量的数据，适配器还在
         * */
        if (mArtisanList.size != 0 && adapter != null) {
            adapter.setOnNotify(data)
        } else {
            /*刚进入或者集合数据为０*/
            mArtisanList.addAll(data)
            // The adapter holds mArtisanList itself and gets false as its third argument.
            val mAdapter = ArtisanAdapter(this, mArtisanList, false)
            mArtisanAdapter = mAdapter
            mLabourTab2Rv.layoutManager = LinearLayoutManager(this)
            mLabourTab2Rv.adapter = mAdapter
        }
        /*判断当前页码和总页码，未达到总页码说明还能加载更多*/
        if (page2 >= bean.totalPage) {
            // Example: totalPage 1 closes the footer right after the first page, so load-more does
            // not fire again until the next refresh resets it.
            mLabourTab2Srl.setNoMoreData(true)
        }
        // mArtisanAdapter is set by either branch above, so the assertion holds; the click
        // listener is attached again on every successful page.
        mArtisanAdapter!!.setOnItemClickListener(object : ArtisanAdapter.OnItemClickListener {
            override fun onItemEditClick(bean: ArtisanListInfo.DataBean, position: Int) {
                /**
                 * 编辑按钮的点击事件
                 * */
                val artisanInfo = ArtisanInfo.DataBean()
                artisanInfo.address = bean.address
                artisanInfo.distance = bean.distance
                artisanInfo.remarks = bean.remark
                artisanInfo.content = bean.content
                artisanInfo.number = bean.number
                artisanInfo.phone = bean.phone
                artisanInfo.name = bean.name
                artisanInfo.location = bean.location
                artisanInfo.id = bean.id
                artisanInfo.teamType = bean.teamType
                artisanInfo.status = bean.status
                artisanInfo.memberid = bean.memberid
                intent.putExtra("artisanInfo", artisanInfo as Serializable)
            }

            override fun onItemCallClick(phone: String) {
                /**
                 * 拨打号码
                 * */
                if (StringHelper.isNotEmpty(phone)) {
                    val bundle = Bundle()
                    // The same dialog as in the labour list, but with type "7".
                    bundle.putString("type", "7")
                    bundle.putString("phone", phone)
                    DialogFragmentUtils.showDialog(
                        this@LabourActivity,
                        bundle,
                        "PlatformDialog",
                        PlatformDialog(),
                        true
                    )
                }
            }

            override fun onItemDetailClick(id: String?, position: Int) {
                /**
                 * 查看详情
                 * */
                val intent = Intent(
                    this@LabourActivity,
                    ArtisanDetailActivity::class.java
                )
                // The id may be null here, and it is passed under the key "artisanId".
                intent.putExtra("artisanId", id)
                startActivity(intent)
            }
        })
        // The empty view is decided from the full artisan list after the page is merged.
        if (mArtisanList.size > 0) {
            mLabourTab2Empty.visibility = View.GONE
        } else {
            mLabourTab2Empty.visibility = View.VISIBLE
        }
    }
}
