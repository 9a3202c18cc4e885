/*
 * Hosts four pages in a ViewPager, driven by a row of tab text views whose texts also serve as the
 * page titles. onCreate builds the pages and shows a one-time permission dialog. It then asks
 * UpdateVersionPresenter whether a newer version exists, loads the unread-message count and
 * registers an IM listener for forced logout. Presenter results come back through
 * onGetMsgCountSuccess and onUpdateVersionSuccess. Event-bus messages trigger permission requests,
 * badge refreshes and opening VersionActivity. The back key goes through exitAppWithBack instead
 * of the default handling.
 */
package com.torleria.forest.view

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager

import com.hjq.permissions.XXPermissions
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMUserStatusListener
import com.torleria.forest.R
import com.torleria.forest.adapter.OrderPageAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.base.BaseLazyFragment
import com.torleria.forest.bean.MsgInfo
import com.torleria.forest.bean.UpdateAppInfo
import com.torleria.forest.common.SearchKeywordManager
import com.torleria.forest.common.SettingManager
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.ActivityHelper
import com.torleria.forest.helper.AppHelper
import com.torleria.forest.helper.DialogFragmentUtils
import com.torleria.forest.helper.PermissionGroup
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.mvp.contract.GetMsgCountContract
import com.torleria.forest.mvp.contract.UpdateVersionContract
import com.torleria.forest.mvp.presenter.GetMsgCountPresenter
import com.torleria.forest.mvp.presenter.UpdateVersionPresenter
import com.torleria.forest.view.dialog.LoginKickDialog
import com.torleria.forest.view.dialog.MainPermissionDialog
import com.torleria.forest.view.dialog.UpdateAppDialog
import com.torleria.forest.view.home.HomeFragment
import com.torleria.forest.view.message.MessageFragment
import com.torleria.forest.view.nearby.NearFragment
import com.torleria.forest.view.profile.MineFragment
import com.torleria.forest.view.profile.VersionActivity

/**
 * 主页：首页、附近、消息、我的
 */
class MainActivity : BaseActivity(), GetMsgCountContract.View, UpdateVersionContract.View {
    /**
     * Set in initView; every `!!` use below relies on initView having run from onCreate.
     */
    private var mViewPager: ViewPager? = null
    /**
     * Kept in page order: tapping tab i selects page i, and tab i's text becomes page i's title.
     */
    private var mTabs: List<TextView> = listOf()
    /**
     * Hidden when there is no logged-in uid or the unread count is 0.
     */
    private var mMsgBadge: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Must run before refreshMsgCount below, whose `mMsgBadge!!` would throw while the badge
        // is still null.
        initView()
        // The permission explanation shows once: MainPermissionDialog stores the time when it
        // shows, so the stored time is 0 only if it never showed.
        if (SettingManager.getRequestPermissionTime() == 0L) {
            // Not cancelable, so back or an outside touch cannot dismiss it; the dialog must close
            // itself.
            DialogFragmentUtils.showDialog(this, null, "MainPermissionDialog", MainPermissionDialog(), false)
        }
        // Sends the current version name; the answer arrives in onUpdateVersionSuccess.
        UpdateVersionPresenter(this).onUpdateVersion(AppHelper.getVerName(this))
        refreshMsgCount()
        // Logged in on another device: the IM ends this session; the app logs out as in the
        // settings, then says why on the screen in front.
        TIMManager.getInstance().setUserStatusListener(object : TIMUserStatusListener {
            override fun onForceOffline() {
                // Local user data and search keywords are cleared before app_logout is posted, so
                // handlers of that event already see the cleared state.
                UserInfoManager.clearUserInfo()
                UserInfoManager.clearUserInfoDetail()
                SearchKeywordManager.clearSearchKeywords()
                EventBusHelper.getInstance().postOk("app_logout")
                // The cast requires the task's top activity to be a FragmentActivity; any other
                // activity type would throw ClassCastException here.
                DialogFragmentUtils.showDialog(ActivityHelper.getInstance().taskTopActivity as FragmentActivity, null, "LoginKickDialog", LoginKickDialog(), true)
            }
        })
    }

    private fun initView() {
        mViewPager = findViewById(R.id.main_viewpager)
        mMsgBadge = findViewById(R.id.main_msg_badge)
        mTabs = listOf<TextView>(
            findViewById(R.id.main_tab_home),
            findViewById(R.id.main_tab_near),
            findViewById(R.id.main_tab_message),
            findViewById(R.id.main_tab_mine)
        )
        // Four pages, so the limit set below is 3: even from page 0, page 3 stays created.
        val fragments = listOf<BaseLazyFragment>(HomeFragment(), NearFragment(), MessageFragment(), MineFragment())
        // BaseLazyFragment registers on the bus with each new view, so all pages are kept alive.
        mViewPager!!.offscreenPageLimit = fragments.size - 1
        // Tab labels double as page titles, so renaming a tab in the layout renames its page as
        // well.
        mViewPager!!.adapter = OrderPageAdapter(supportFragmentManager, fragments, mTabs.map { it.text.toString() })
        mViewPager!!.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Keeps the tab colors in step when the user swipes, not only when a tab is tapped.
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }
        })
        mTabs.forEachIndexed { index, tab ->
            tab.setOnClickListener {
                // Tapping the home tab while it is shown scrolls the home feed back to the top.
                if (index == 0 && mViewPager!!.currentItem == 0) {
                    EventBusHelper.getInstance().postOk("scroll_to_top")
                }
                // Set after the check above; switching first would make a tap arriving from
                // another page look like a re-tap of home. Re-selecting the current page fires no
                // onPageSelected, so nothing but that event happens then.
                mViewPager!!.currentItem = index
            }
        }
        // ViewPager reports no onPageSelected for its initial page, so page 0's tab is colored
        // here by hand.
        selectTab(0)
    }

    /**
     * Only the tab at position turns green and the rest turn gray; for example, position 2
     * highlights the message tab.
     */
    private fun selectTab(position: Int) {
        mTabs.forEachIndexed { index, tab ->
            tab.setTextColor(ContextCompat.getColor(this,
                if (index == position) R.color.textColorGreen else R.color.textColorGray))
        }
    }

    private fun refreshMsgCount() {
        val uid = UserInfoManager.getUid()
        // Without a logged-in uid no request is sent, and the badge simply hides.
        if (StringHelper.isEmpty(uid)) {
            mMsgBadge!!.visibility = View.GONE
            return
        }
        GetMsgCountPresenter(this).onGetMsgCount(uid)
    }

    override fun eventMessageOk(message: EventMessage) {
        when (message.eventType) {
            "main_require_location_permission" -> {
                // The callback ignores both of its arguments and only posts main_send_location,
                // leaving any use of the result to whoever handles that event.
                XXPermissions.with(this)
                    .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .request { _, _ ->
                        EventBusHelper.getInstance().postOk("main_send_location")
                    }
            }
            "main_require_permission" -> {
                // Requests every permission at once, with the STORAGE group spread into the
                // varargs; the empty callback means nothing follows here.
                XXPermissions.with(this)
                    .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, *PermissionGroup.Group.STORAGE)
                    .request { _, _ -> }
            }
            "refresh_msg_count", "refresh_msg_unread_count" -> {
                // Both event names lead to the same reload of the unread count.
                refreshMsgCount()
            }
            "update_app_to_new_version" -> {
                startActivity(Intent(this, VersionActivity::class.java))
            }
        }
    }

    override fun onGetMsgCountSuccess(info: MsgInfo?) {
        // The badge shows the unread count, and hides at 0 or when the reply is not "0".
        val count = if (info != null && info.result == "0") info.count else 0
        mMsgBadge!!.text = count.toString()
        // For example, a count of 3 shows "3"; a count of 0 or a failed reply leaves the badge
        // hidden with its text set to "0".
        mMsgBadge!!.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    override fun onUpdateVersionSuccess(updateAppInfo: UpdateAppInfo?) {
        // "0" means a newer version exists; the dialog then fetches and shows its details.
        if (updateAppInfo != null && updateAppInfo.result == "0") {
            // Not cancelable, so back or an outside touch cannot dismiss the update prompt.
            DialogFragmentUtils.showDialog(this, null, "UpdateAppDialog", UpdateAppDialog(), false)
        }
    }

    /**
     * The loading and error callbacks of both presenters do nothing, so a failed count or version
     * check leaves the screen unchanged.
     */
    override fun onStartLoading() {
    }

    override fun onEndLoading() {
    }

    override fun onLoadError(error: String?) {
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only the first back press acts; auto-repeat events from a held key fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.repeatCount == 0) {
            this.exitAppWithBack()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }
}
