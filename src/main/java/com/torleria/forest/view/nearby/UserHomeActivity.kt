/*
 * Shows one member's profile page. It reads the "memberId" extra, asks MemberInfoPresenter for
 * that member's data, and fills the header views only when the result is "0". Three list pages sit
 * in a ViewPager2 that is kept in step with a TabLayout. The SmartRefreshLayout loads nothing
 * itself: refresh and load-more gestures become EventBusHelper events chosen by the current page
 * index, and an "end_video_page" event stops the spinner. The follow, call, chat and map buttons
 * all wait until mMemberInfo has arrived, and a successful follow toggle reloads the data and
 * broadcasts the new state.
 */
package com.torleria.forest.view.nearby

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.mengpeng.mphelper.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torleria.forest.R
import com.torleria.forest.adapter.VideoFragmentAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.base.BaseLazyFragment
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.bean.MemberInfo
import com.torleria.forest.bean.MemberListBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.DialogFragmentUtils
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.helper.glide.GlideHelper
import com.torleria.forest.mvp.contract.AttentionUserContract
import com.torleria.forest.mvp.contract.MemberInfoContract
import com.torleria.forest.mvp.presenter.AttentionUserPresenter
import com.torleria.forest.mvp.presenter.MemberInfoPresenter
import com.torleria.forest.view.dialog.NavigationBottomDialog
import com.torleria.forest.view.dialog.PlatformDialog
import com.torleria.forest.view.login.LoginActivity
import com.torleria.forest.view.message.ChatActivity
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import java.io.Serializable

/**
 * 用户主页
 */
class UserHomeActivity : BaseActivity(), MemberInfoContract.View, AttentionUserContract.View {
    /**
     * Stays null until onGetMemberInfoSuccess receives a result of "0". Every click handler checks
     * it, so the buttons do nothing before the first successful load.
     */
    private var mMemberInfo: MemberInfo? = null
    /**
     * Set once in onCreate. An empty value finishes the activity before any setup, so every later
     * method can assume the id is non-empty.
     */
    private var mMemberId: String = ""

    /**
     * Each view is looked up on first access, so none of these may be touched before
     * setContentView in onCreate.
     */
    private val mUserSrl: SmartRefreshLayout by lazy { findViewById(R.id.userHome_srl) }
    private val mBackground: ImageView by lazy { findViewById(R.id.userHome_background) }
    private val mToAuthentication: TextView by lazy { findViewById(R.id.userHome_to_authentication) }
    private val mAttention: TextView by lazy { findViewById(R.id.userHome_attention) }
    private val mUsername: TextView by lazy { findViewById(R.id.userHome_username) }
    private val mUserID: TextView by lazy { findViewById(R.id.userHome_userID) }
    private val mAttentionNumber: TextView by lazy { findViewById(R.id.userHome_attentionNumber) }
    private val mFansNumber: TextView by lazy { findViewById(R.id.userHome_fansNumber) }
    private val mPraiseNumber: TextView by lazy { findViewById(R.id.userHome_praiseNumber) }
    private val mCall: LinearLayout by lazy { findViewById(R.id.userHome_call) }
    private val mToAddress: LinearLayout by lazy { findViewById(R.id.userHome_address) }
    private val mAvatar: ImageView by lazy { findViewById(R.id.userHome_avatar) }
    private val mTabLayout: TabLayout by lazy { findViewById(R.id.userHome_tabLayout) }
    private val mViewPager: ViewPager2 by lazy { findViewById(R.id.userHome_viewPager) }
    private val mDetail: TextView by lazy { findViewById(R.id.userHome_detail) }
    /**
     * Holds the attention flag from the last loaded data, where "1" shows the followed label.
     * onAttentionUserSuccess reads it as the state before the toggle and broadcasts the opposite
     * value.
     */
    private var mAttentionStatus: String = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_home)
        // A missing extra becomes "", so the check below treats an absent id and an empty id the
        // same way.
        mMemberId = intent.getStringExtra("memberId") ?: ""
        if (StringHelper.isNotEmpty(mMemberId)) {
            initUserData()
            initUserVideo()
            initClick()
        } else {
            showToastLong("此用户账号异常，请稍后重试")
            finish()
        }
    }

    /**
     * The page indexes used here follow the fragment order built in initUserVideo: 0 is the videos
     * page, 1 the products page and 2 the attention videos page.
     */
    private fun initClick() {
        // Load-more posts an event picked by the current page, for example page 1 posts
        // "add_product_page". Any other index posts nothing.
        mUserSrl.setOnLoadMoreListener {
            when (mViewPager.currentItem) {
                0 -> {//添加视频页
                    EventBusHelper.getInstance().postOk("add_video_page")
                }
                1 -> {//添加商品
                    EventBusHelper.getInstance().postOk("add_product_page")
                }
                2 -> {//添加关注
                    EventBusHelper.getInstance().postOk("add_attention_video_page")
                }
            }
        }
        // Pull-to-refresh uses the same page mapping with the refresh_ event names. Both gestures
        // end only when an "end_video_page" event reaches eventMessageOk.
        mUserSrl.setOnRefreshListener {
            when (mViewPager.currentItem) {
                0 -> {//刷新视频页
                    EventBusHelper.getInstance().postOk("refresh_video_page")
                }
                1 -> {//刷新商品
                    EventBusHelper.getInstance().postOk("refresh_product_page")
                }
                2 -> {//刷新关注
                    EventBusHelper.getInstance().postOk("refresh_attention_video_page")
                }
            }
        }
        // Handles the tab-to-page half of the two-way sync. The page callback below selects the
        // tab back, and TabLayout reports a tab that is already selected through onTabReselected,
        // so the two listeners do not call each other in a loop.
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    mViewPager.currentItem = it.position
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        // Handles the page-to-tab half. Tabs exist only after onGetMemberInfoSuccess adds them,
        // and before that getTabAt returns null.
        mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val tab = mTabLayout.getTabAt(position)
                mTabLayout.selectTab(tab)
            }
        })
        // Copies the member's coordinates and address into a MemberListBean.DataListBean, the type
        // passed to NavigationBottomDialog as "mapData". This view is visible only when both lat
        // and lon are non-empty.
        mToAddress.setOnClickListener {
            if (mMemberInfo != null) {
                val dataListBean = MemberListBean.DataListBean()
                dataListBean.lat = mMemberInfo!!.lat
                dataListBean.lon = mMemberInfo!!.lon
                dataListBean.address = mMemberInfo!!.address
                initGaoDeMap(dataListBean)
            }
        }
        // Each click creates a new AttentionUserPresenter, and the server's answer comes back in
        // onAttentionUserSuccess.
        mAttention.setOnClickListener {
            if (mMemberInfo != null) {
                val uid = UserInfoManager.getUid()
                // With no login the click shows a prompt and opens LoginActivity. Following one's
                // own account is refused here, before any request is sent.
                if (StringHelper.isEmpty(uid)) {
                    showToast("请先登录后再操作")
                    startActivity(Intent(this, LoginActivity::class.java))
                } else if (uid == mMemberId) {
                    showToast("不能关注自己")
                } else {
                    val attentionUserPresenter: AttentionUserContract.Presenter =
                        AttentionUserPresenter(this)
                    attentionUserPresenter.onAttentionUser(uid, mMemberId)
                }
            }
        }
        // Requires a login. If the member has no phone the click does nothing; otherwise
        // PlatformDialog opens with type "3" and the phone number in its arguments.
        mCall.setOnClickListener {
            if (mMemberInfo != null) {
                if (StringHelper.isEmpty(UserInfoManager.getUid())) {
                    showToast("请先登录后再操作")
                    startActivity(Intent(this, LoginActivity::class.java))
                } else if (!StringHelper.isEmpty(mMemberInfo!!.phone)) {
                    val bundle = Bundle()
                    bundle.putString("type", "3")
                    bundle.putString("phone", mMemberInfo!!.phone)
                    //弹出提示框
                    DialogFragmentUtils.showDialog(
                        this,
                        bundle,
                        "PlatformDialog",
                        PlatformDialog(),
                        false
                    )
                }
            }
        }
        // Opens ChatActivity for the viewed member, keyed by mMemberId. A login is required, and
        // chatting with one's own account is refused here.
        mToAuthentication.setOnClickListener {
            if (mMemberInfo != null) {
                val uid = UserInfoManager.getUid()
                if (StringHelper.isEmpty(uid)) {
                    showToast("请先登录后再操作")
                    startActivity(Intent(this, LoginActivity::class.java))
                } else if (StringHelper.isNotEmpty(mMemberId)) {
                    if (uid == mMemberId) {
                        showToast("不能与自己聊天")
                    } else {
                        val intent = Intent(this, ChatActivity::class.java)
                        val chatInfo = ChatInfo()
                        chatInfo.id = mMemberId
                        // An empty nickname gives chatName "" instead of the nickname's string
                        // form.
                        if (StringHelper.isEmpty(mMemberInfo!!.nickname)) {
                            chatInfo.chatName = ""
                        } else {
                            chatInfo.chatName = mMemberInfo!!.nickname.toString()
                        }
                        // The cast picks the Serializable overload of putExtra.
                        intent.putExtra("chatInfo", chatInfo as Serializable)
                        startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * 高德地图 展示
     */
    private fun initGaoDeMap(dataListBean: MemberListBean.DataListBean) {
        // The map data travels to the dialog only inside this argument bundle.
        val bundle = Bundle()
        bundle.putSerializable("mapData", dataListBean)
        DialogFragmentUtils.showDialog(
            this,
            bundle,
            "NavigationBottomDialog",
            NavigationBottomDialog(),
            true
        )
    }

    /**
     * Builds the pages in the order the refresh code and the tabs expect. Each fragment gets its
     * "userVideo" type ("type1", "type2" or "type3") and the member id as "memberUid".
     */
    private fun initUserVideo() {
        val bundle1 = Bundle()
        val bundle2 = Bundle()
        val bundle3 = Bundle()
        bundle1.putString("userVideo", "type1")
        bundle1.putString("memberUid", mMemberId)

        bundle2.putString("userVideo", "type2")
        bundle2.putString("memberUid", mMemberId)

        bundle3.putString("userVideo", "type3")
        bundle3.putString("memberUid", mMemberId)
        val userVideoFragment = UserVideoFragment()
        userVideoFragment.arguments = bundle1
        val userProductFragment = UserProductFragment()
        userProductFragment.arguments = bundle2
        val userAttentionVideoFragment = UserAttentionVideoFragment()
        userAttentionVideoFragment.arguments = bundle3
        val fragmentList = ArrayList<BaseLazyFragment>()
        fragmentList.add(userVideoFragment)
        fragmentList.add(userProductFragment)
        fragmentList.add(userAttentionVideoFragment)
        mViewPager.adapter = VideoFragmentAdapter(this, fragmentList)
    }

    /**
     * Sends the viewer's uid, which is empty when logged out, together with the member id. The
     * answer arrives in onGetMemberInfoSuccess. This runs again after a follow toggle and after a
     * matching product deletion, so the counts stay current.
     */
    private fun initUserData() {
        val memberInfoPresenter: MemberInfoContract.Presenter = MemberInfoPresenter(this)
        memberInfoPresenter.onGetMemberInfo(UserInfoManager.getUid(), mMemberId)
    }

    override fun onStartLoading() {

    }

    override fun onEndLoading() {

    }

    override fun onLoadError(msg: String?) {

    }

    /**
     * A null response is ignored, and a result other than "0" only shows resultNote. The views and
     * mMemberInfo change only on "0".
     */
    override fun onGetMemberInfoSuccess(memberInfo: MemberInfo?) {
        if (memberInfo != null) {
            if (memberInfo.result == "0") {
                this.mMemberInfo = memberInfo
                mUsername.text = mMemberInfo!!.nickname
                mUserID.text = "ID:" + mMemberInfo!!.id
                mAttentionNumber.text = mMemberInfo!!.attention_number.toString()
                mFansNumber.text = mMemberInfo!!.attention_me_number.toString()
                mPraiseNumber.text = mMemberInfo!!.zan_number.toString()
                GlideHelper.loadCircleImage(
                    this,
                    mMemberInfo!!.icon,
                    R.mipmap.icon_default_avatar,
                    mAvatar
                )
                // The address button appears only when lat and lon are both non-empty; otherwise
                // it is hidden.
                if (!StringHelper.isEmpty(mMemberInfo!!.lat)) {
                    if (!StringHelper.isEmpty(mMemberInfo!!.lon)) {
                        mToAddress.visibility = View.VISIBLE
                    } else {
                        mToAddress.visibility = View.GONE
                    }
                } else {
                    mToAddress.visibility = View.GONE
                }
                // An empty back_image sets the bundled default directly; otherwise Glide loads the
                // image with that same default as its placeholder.
                if (StringHelper.isEmpty(mMemberInfo!!.back_image)) {
                    mBackground.setImageResource(R.mipmap.profile_top_bg)
                } else {
                    GlideHelper.loadImage(
                        this,
                        mMemberInfo!!.back_image,
                        R.mipmap.profile_top_bg,
                        mBackground
                    )
                }
                if (StringHelper.isEmpty(mMemberInfo!!.content)) {
                    mDetail.visibility = View.GONE
                } else {
                    mDetail.visibility = View.VISIBLE
                    mDetail.text = mMemberInfo!!.content
                }
                // Any attention value other than "1" shows the unfollowed label.
                if (mMemberInfo!!.attention == "1") {
                    mAttention.text = "已关注"
                } else {
                    mAttention.text = "关注"
                }
                mAttentionStatus = mMemberInfo!!.attention
                // Tabs are rebuilt on every load, so the label counts stay current; for example,
                // myVoideos_number 12 gives "视频12". Adding the first tab to the emptied layout
                // selects it, and through the listener this moves the pager back to page 0.
                mTabLayout.removeAllTabs()
                mTabLayout.addTab(mTabLayout.newTab().setText("视频" + mMemberInfo!!.myVoideos_number))
                mTabLayout.addTab(mTabLayout.newTab().setText("商品" + mMemberInfo!!.myproduct_number))
                mTabLayout.addTab(mTabLayout.newTab().setText("喜欢"))

            } else {
                ToastUtils.onErrorShowToast(memberInfo.resultNote)
            }
        }

    }

    /**
     * The toast shows resultNote whatever the result is. Only a result of "0" reloads the member
     * data and sends the broadcasts.
     */
    override fun onAttentionUserSuccess(baseBean: BaseBean?) {
        if (baseBean != null) {
            val resultNote = baseBean.resultNote
            showToast(resultNote)
            if (baseBean.result == "0") {
                initUserData()
                //关注或取消关注成功 刷新视频页面关注状态
                if (mAttentionStatus == "1") {//视频页面取消关注
                    EventBusHelper.getInstance().postStringOK("video_refresh_attention", "0")
                } else {//视频页面 关注
                    EventBusHelper.getInstance().postStringOK("video_refresh_attention", "1")
                }
                EventBusHelper.getInstance().postOk("refresh_user_info")
            }
        }
    }

    /**
     * Only two events are handled. "delete_product" with this member's id reloads the data so the
     * product count in the tab label updates. "end_video_page" stops whichever spinner the refresh
     * or load-more gesture started.
     */
    override fun eventMessageOk(message: EventMessage) {
        when (message.eventType) {
            "delete_product" -> {
                if (message.eventStringMsg == mMemberId) {//判断删除的是不是在个人商品页面
                    initUserData()
                }
            }
            "end_video_page" -> {
                if (mUserSrl.isLoading) {
                    mUserSrl.finishLoadMore()
                }
                if (mUserSrl.isRefreshing) {
                    mUserSrl.finishRefresh()
                }
            }
        }
    }
}
