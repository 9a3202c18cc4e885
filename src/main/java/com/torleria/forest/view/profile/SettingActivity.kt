/*
 * Builds the settings screen: on create it shows the cache size, the app version, the stored
 * test-mode value and the login state, then wires each row to open a screen, show a dialog or
 * change stored state. Test modes can only be switched when the version name ends in "-Beta".
 * Otherwise the mode is forced to "1" and both test rows are hidden. The logout/login button's
 * label follows the stored uid, and initLogout clears the local user data and posts "app_logout".
 * Bus events handled in eventMessageOk react to logins, account destruction and choices made in
 * the contact dialog.
 */
package com.torleria.forest.view.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.orhanobut.logger.Logger
import com.torleria.forest.R
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.common.SearchKeywordManager
import com.torleria.forest.common.SettingManager
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.AppHelper
import com.torleria.forest.helper.CleanDataUtils
import com.torleria.forest.helper.DialogFragmentUtils
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.view.dialog.ContactPlatformBottomDialog
import com.torleria.forest.view.dialog.DestroyAccountDialog
import com.torleria.forest.view.dialog.PlatformDialog
import com.torleria.forest.view.login.LoginActivity
import com.torleria.forest.view.message.ChatActivity
import com.torleria.forest.widget.ItemLayout
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo

class SettingActivity : BaseActivity() {

    /**
     * Kept as a field, unlike the other views, because initLogout and eventMessageOk change its
     * label after initView has run; it is null until initView assigns it.
     */
    private var settingLogout: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        initView()
    }

    private fun initView() {
        val settingAbout: ItemLayout = findViewById(R.id.setting_about)
        val settingService: ItemLayout = findViewById(R.id.setting_service)
        val settingVersion: ItemLayout = findViewById(R.id.setting_version)
        val settingSwitchTestMode: ItemLayout = findViewById(R.id.setting_testMode)
        val settingTestMode: TextView = findViewById(R.id.setting_test)
        val settingClear: ItemLayout = findViewById(R.id.setting_clear)
        val settingVersionName: TextView = findViewById(R.id.setting_version_name)
        val settingCacheSize: TextView = findViewById(R.id.setting_cache)
        val settingFeedBack: ItemLayout = findViewById(R.id.setting_feedback)
        val settingFontSize: ItemLayout = findViewById(R.id.setting_fontSize)
        val settingDestroyAccount: ItemLayout = findViewById(R.id.setting_destroy_account)
        settingLogout = findViewById(R.id.setting_logout)

        // Measuring the cache may throw; the failure is only printed and the label keeps its
        // layout text.
        try {
            settingCacheSize.text = CleanDataUtils.getTotalCacheSize(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val verName = AppHelper.getVerName(this)
        settingVersionName.text = "V$verName"

        // Only builds whose version name ends in "-Beta" keep a chosen mode; any other build
        // rewrites the stored mode to "1" on every visit and hides both rows.
        if (!StringHelper.isEmpty(verName) && verName.endsWith("-Beta")) {
            val testMode = SettingManager.getTestMode()
            // The stored value is normalised: an empty value becomes "1", and any value other than
            // "1" or "2" is written back as "3". The labels are the production environment ("1"),
            // the public-network test environment ("2") and the intranet test environment ("3").
            if (StringHelper.isEmpty(testMode) || "1" == testMode) {
                settingTestMode.text = "线上正式环境"
                SettingManager.setTestMode("1")
            } else {
                if ("2" == testMode) {
                    settingTestMode.text = "内部公网测试环境"
                    SettingManager.setTestMode("2")
                } else {
                    settingTestMode.text = "内部内网测试环境"
                    SettingManager.setTestMode("3")
                }
            }
            settingSwitchTestMode.visibility = View.VISIBLE
            settingTestMode.visibility = View.VISIBLE
        } else {
            settingTestMode.text = "线上正式环境"
            SettingManager.setTestMode("1")
            settingSwitchTestMode.visibility = View.GONE
            settingTestMode.visibility = View.GONE
        }

        // The label reads "退出登录" (log out) when a uid is stored and "立即登录" (log in now) otherwise;
        // the click handler below checks the uid again rather than trusting the label.
        if (!StringHelper.isEmpty(UserInfoManager.getUid())) {
            settingLogout!!.text = "退出登录"
        } else {
            settingLogout!!.text = "立即登录"
        }

        //关于我们
        settingAbout.setOnClickListener {
            val intent = Intent(this, AboutActivity::class.java)
            startActivity(intent)
        }

        //销毁账号
        settingDestroyAccount.setOnClickListener {
            // Account destruction needs a stored uid; this screen reacts to a later
            // "destroy_account" event in eventMessageOk by logging out.
            if (!StringHelper.isEmpty(UserInfoManager.getUid())) {
                DialogFragmentUtils.showDialog(
                    this,
                    null,
                    "DestroyAccountDialog",
                    DestroyAccountDialog(),
                    true
                )
            } else {
                showToast("当前没有账号登录")
            }
        }

        //切换测试环境
        settingSwitchTestMode.setOnClickListener {
            // Each click advances the mode through the cycle "1" → "2" → "3" → "1", writing the
            // value and its label together. An empty value counts as "1", so from a fresh install
            // the first click gives "2".
            val testMode = SettingManager.getTestMode()
            if (StringHelper.isEmpty(testMode) || "1" == testMode) {
                settingTestMode.text = "内部公网测试环境"
                SettingManager.setTestMode("2")
            } else {
                if ("2" == testMode) {
                    settingTestMode.text = "内部内网测试环境"
                    SettingManager.setTestMode("3")
                } else {
                    settingTestMode.text = "线上正式环境"
                    SettingManager.setTestMode("1")
                }
            }
        }

        //联系平台
        settingService.setOnClickListener {
            // The "setting_show_contact_platform" event handled below carries a string that
            // chooses between a chat and the phone dialog.
            val bundle = Bundle()
            bundle.putString("type", "setting")
            DialogFragmentUtils.showDialog(
                this,
                bundle,
                "ContactPlatformBottomDialog",
                ContactPlatformBottomDialog(),
                true
            )
        }

        //当前版本
        settingVersion.setOnClickListener {
            val intent = Intent(this, VersionActivity::class.java)
            startActivity(intent)
        }

        //清理缓存
        settingClear.setOnClickListener {
            // The label is set to "0M" without measuring again, and only if clearAllCache did not
            // throw.
            try {
                CleanDataUtils.clearAllCache(this)
                settingCacheSize.text = "0M"

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        //意见反馈
        settingFeedBack.setOnClickListener {
            val intent = Intent(this, FeedbackActivity::class.java)
            startActivity(intent)
        }

        //调整字体大小
        settingFontSize.setOnClickListener {
            val intent = Intent(this, FontActivity::class.java)
            startActivity(intent)
        }

        //退出登录
        settingLogout!!.setOnClickListener {
            // The uid is read at click time, so a login made after initView ran still leads to
            // logout here; both branches close this screen.
            if (!StringHelper.isEmpty(UserInfoManager.getUid())) {
                initLogout()
                finish()
            } else {
                startActivity(Intent(this, LoginActivity::class.java))
                finish()
            }
        }
    }

    /**
     * 退出登录
     */
    private fun initLogout() {
        // The local clearing below does not wait for this callback and runs whatever its outcome;
        // the callback only logs.
        TUIKit.logout(object : IUIKitCallBack {
            override fun onSuccess(data: Any?) {
                Logger.d("退出成功：data:$data")
            }

            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                Logger.d("退出失败：module:$module ，errCode：$errCode , errMsg:$errMsg ")
            }
        })
        UserInfoManager.clearUserInfo()
        UserInfoManager.clearUserInfoDetail()
        SearchKeywordManager.clearSearchKeywords()
        settingLogout!!.text = "立即登录"

        // Posts "app_logout" on the event bus after local data is gone, so listeners see the
        // logged-out state.
        EventBusHelper.getInstance().postOk("app_logout")
    }

    override fun eventMessageOk(message: EventMessage) {
        when (message.eventType) {
            "app_login_success" -> {
                // The label is recomputed from the stored uid, so a success event that arrives
                // without a stored uid still shows the login label.
                if (!StringHelper.isEmpty(UserInfoManager.getUid())) {
                    settingLogout!!.text = "退出登录"
                } else {
                    settingLogout!!.text = "立即登录"
                }
            }
            "destroy_account" -> {
                // Runs the same local logout as the button but keeps this screen open.
                initLogout()
                settingLogout!!.text = "立即登录"
            }
            "setting_show_contact_platform" -> {
                // A message of "3" opens a one-to-one chat with the fixed id below, and only for a
                // logged-in user. Any other value, null included, is passed as "type" to
                // PlatformDialog together with the phone number.
                if ("3" == message.eventStringMsg) {
                    if (!StringHelper.isEmpty(UserInfoManager.getUid())) {
                        val intent = Intent(this, ChatActivity::class.java)
                        val chatInfo = ChatInfo()
                        // 单聊
                        chatInfo.id = "96c708001792425a98fb93f314dfac0c"
                        chatInfo.chatName = "花木森林客服"
                        intent.putExtra("chatInfo", chatInfo)
                        startActivity(intent)
                    } else {
                        showToast("请先登录后再联系客服")
                    }
                } else {
                    val bundle = Bundle()
                    bundle.putString("type", message.eventStringMsg)
                    bundle.putString("phone", "0000-00000000")
                    DialogFragmentUtils.showDialog(
                        this,
                        bundle,
                        "PlatformDialog",
                        PlatformDialog(),
                        true
                    )
                }
            }
        }
    }
}
