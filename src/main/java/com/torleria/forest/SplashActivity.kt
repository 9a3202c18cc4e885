/*
 * Runs the launch screen and decides where it leads. A logged-in user gets the SDKs started and a
 * SplashHandler countdown that opens MainActivity. Anyone else sees the agreement dialog after a
 * short delay. The next steps come in as EventBus messages handled in eventMessageOk, which can
 * open MainActivity, show the agreement pages, close this screen or exit the app. mHandler is
 * created in onCreate and cleared in onDestroy, so every !! use of it has to fall between those
 * two calls.
 */
package com.torleria.forest

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.KeyEvent

import com.amap.api.location.AMapLocationClient
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.common.SettingManager
import com.torleria.forest.helper.DialogFragmentUtils
import com.torleria.forest.helper.GdtHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.view.MainActivity
import com.torleria.forest.view.dialog.AgreementDialog
import com.torleria.forest.view.login.WebUrlActivity

import java.lang.ref.SoftReference

class SplashActivity : BaseActivity() {
    /**
     * A main-looper handler that runs both the countdown and the delayed agreement dialog.
     */
    private var mHandler: SplashHandler? = null

    private fun isAlreadyLogin(): Boolean {
        return SettingManager.getIsLogin()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //防止app多次启动
        if (!isTaskRoot) {
            finish()
            // Returning here skips the layout and the handler, so mHandler stays null for
            // onDestroy.
            return
        }
        setContentView(R.layout.activity_splash)
        mHandler = SplashHandler(SoftReference(this))
        // The login flag, set once the agreement is accepted. A logged-in user skips the agreement
        // dialog, starts the SDKs and counts down to MainActivity.
        if (this.isAlreadyLogin()) {
            MyApplication.initSdk()
            this.initMapSdk()
            this.initLoginApp()
        } else {
            // Not logged in: the agreement dialog appears after 1500 ms. No countdown is scheduled
            // on this path, so leaving the screen depends on the events handled in eventMessageOk.
            this.mHandler!!.postDelayed({
                runOnUiThread {
                    DialogFragmentUtils.showDialog(
                        this,
                        null,
                        "AgreementDialog",
                        AgreementDialog(),
                        false
                    )
                }
            }, 1500)
        }
    }

    override fun onResume() {
        super.onResume()
        GdtHelper.loginAppAction()
    }

    private fun initMapSdk() {
        // Both calls tell the AMap location SDK that its privacy notice was shown and agreed to.
        // They run on both paths that start the SDKs.
        AMapLocationClient.updatePrivacyShow(this, true, true)
        AMapLocationClient.updatePrivacyAgree(this, true)
    }

    private fun initLoginApp() {
        // Message 0 starts the countdown right away, and handleMessage then reschedules itself
        // once a second.
        mHandler!!.sendEmptyMessage(0)
    }

    class SplashHandler(private val mActivity: SoftReference<SplashActivity>?) :
        Handler(Looper.getMainLooper()) {
        /**
         * Starts at 3000 / 1000 = 3. The first tick makes it 2, then two one-second delays bring
         * it to 1 and 0, so MainActivity opens about two seconds after initLoginApp.
         */
        private var splashShowTime = 3000L / 1000

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // If the soft reference has been cleared, the message is dropped and no further tick
            // is scheduled, so the countdown stops.
            val activity = mActivity?.get() ?: return
            when (msg.what) {
                0 -> {
                    --splashShowTime
                    if (splashShowTime <= 0) {
                        splashShowTime = 0
                        activity.startActivity(
                            Intent(
                                activity,
                                MainActivity::class.java
                            )
                        )
                        activity.finish()
                    } else {
                        this.sendEmptyMessageDelayed(0, 1000)
                    }
                }
                else -> {
                }
            }
        }
    }

    override fun eventMessageOk(message: EventMessage) {
        when (message.eventType) {
            "close_splash" -> {
                this.finish()
            }
            "splash_to_main" -> {
                // Starts the same SDKs as the logged-in path, but this activity stays on the stack
                // after MainActivity opens.
                MyApplication.initSdk()
                this.initMapSdk()
                val intent = Intent(this, MainActivity::class.java)
                this.startActivity(intent)
            }
            "exit_app" -> {
                this.exitApp()
            }
            "app_privacy_splash" -> {
                // eventIntMsg 1 opens the user agreement and any other value opens the privacy
                // policy. Both open in WebUrlActivity with a title and a URL taken from string
                // resources.
                if (message.eventIntMsg == 1) {
                    //用户协议
                    val intent = Intent(this, WebUrlActivity::class.java)
                    intent.putExtra("title", "《花木森林》用户使用协议")
                    intent.putExtra(
                        "url",
                        this.resources.getString(R.string.app_serve_url)
                    )
                    this.startActivity(intent)
                } else {
                    //用户隐私
                    val intent = Intent(this, WebUrlActivity::class.java)
                    intent.putExtra("title", "《花木森林》隐私协议")
                    intent.putExtra(
                        "url",
                        this.resources.getString(R.string.app_privacy_url)
                    )
                    this.startActivity(intent)
                }
            }
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        var tag = false
        // A first back press (repeatCount 0) goes to the double-press exit check and returns false
        // without calling super. Held-key repeats and all other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.repeatCount == 0) {
            this.exitAppWithBack()
        } else {
            tag = super.onKeyDown(keyCode, event)
        }
        return tag
    }


    override fun onDestroy() {
        super.onDestroy()
        if (null != mHandler) {
            // Pending delayed messages and posted callbacks are removed here.
            this.mHandler!!.removeCallbacksAndMessages(null)
            this.mHandler = null
        }
    }

}
