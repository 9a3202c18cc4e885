/*
 * Serves as the base for the app's activities. On creation it registers the activity with EventBus
 * and ActivityHelper, styles the status and navigation bars, and applies a text-size theme from
 * the saved font setting. On destruction it undoes both registrations. EventBus messages reach
 * subclasses through three hooks chosen by eventAction, and the class adds toast, unit-conversion,
 * screen-size and double-back-to-exit helpers. exitApp can only close activities that went through
 * this onCreate, because those are the ones ActivityHelper tracks.
 */
package com.torleria.forest.base

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.torleria.forest.R
import com.torleria.forest.common.SettingManager
import com.torleria.forest.helper.ActivityHelper
import com.torleria.forest.helper.StatusBarUtils
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.helper.event.EventMessage

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class BaseActivity : FragmentActivity() {
    /**
     * 第一次按下返回键的时间（用于判断第二次按下返回键的间隔，如间隔小于2秒则退出程序）
     */
    private var exitTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //初始化EventBus
        EventBusHelper.getInstance().register(this)
        //初始化状态栏
        StatusBarUtils.fullScreen(this)
        StatusBarUtils.setStatusBarLightMode(this)
        //初始化Activity管理类,添加该Activity到堆栈(后进先出)
        ActivityHelper.getInstance().addActivity(this)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.textColorDefault)
        //设置系统字体不受影响
        this.initSetTextSize()
    }

    /**
     * Runs after super.onCreate but before a subclass calls setContentView, so the chosen style
     * applies to the layout it inflates.
     */
    private fun initSetTextSize() {
        // 100 maps to textSize_0, and 1 to 4 map to their own styles. 5 and 6 share textSize_5,
        // and any other value, such as 0, falls back to textSize_2.
        when (SettingManager.getSettingFont()) {
            100 -> {
                this.setTheme(R.style.textSize_0)
            }
            1 -> {
                this.setTheme(R.style.textSize_1)
            }
            2 -> {
                this.setTheme(R.style.textSize_2)
            }
            3 -> {
                this.setTheme(R.style.textSize_3)
            }
            4 -> {
                this.setTheme(R.style.textSize_4)
            }
            5, 6 -> {
                this.setTheme(R.style.textSize_5)
            }
            else -> {
                this.setTheme(R.style.textSize_2)
            }

        }
    }

    /**
     * Called on the main thread for each posted EventMessage while the activity is registered,
     * from onCreate to onDestroy. Actions 273, 274 and 275 pick the OK, error and cancel hooks,
     * and other actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMainEventThread(message: EventMessage) {
        when (message.eventAction) {
            273 -> this.eventMessageOk(message)
            274 -> this.eventMessageError(message)
            275 -> this.eventMessageCancel(message)
        }
    }


    /** 订阅事件执行EVENT_OK后执行（主线程） */
    open fun eventMessageOk(message: EventMessage) {}

    /** 订阅事件ERROR后执行（主线程） */
    open fun eventMessageError(message: EventMessage) {}

    /** 订阅事件CANCEL后执行（主线程） */
    open fun eventMessageCancel(message: EventMessage) {}

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    open fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    open fun showToastLong(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /*dp to px*/
    open fun dp2px(dpValue: Float): Int {
        val density = resources.displayMetrics.density
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (dpValue * density + 0.5f).toInt()
    }

    /*dp to px*/
    open fun dp2px(dpValue: Int): Float {
        val density = resources.displayMetrics.density
        // Returns a Float that keeps the 0.5 offset: 10 dp at density 3 gives 30.5.
        return dpValue * density + 0.5f
    }

    open fun sp2px(value: Int): Int {
        // scaledDensity includes the user's font-size setting, so the same sp value yields more
        // pixels at larger system font scales.
        val fontScale = resources.displayMetrics.scaledDensity
        return (value * fontScale + 0.5f).toInt()
    }

    open fun sp2px(value: Float): Float {
        val fontScale = resources.displayMetrics.scaledDensity
        return (value * fontScale + 0.5f)
    }

    open fun px2dp(pxValue: Float): Int {
        val density = resources.displayMetrics.density
        // 100 px at density 3 gives 33.3 + 0.5, which truncates to 33.
        return (pxValue / density + 0.5f).toInt()
    }

    /**
     * 通过WindowManager获取
     *
     * @return 屏幕宽度
     */
    open fun getWidthPixels(): Int {
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = resources.displayMetrics
        // From API 30 the size comes from the current window's bounds, and earlier versions read
        // the display metrics of the resources.
        return if (Build.VERSION.SDK_INT >= 30) {
            wm.currentWindowMetrics.bounds.width()
        } else {
            dm.widthPixels
        }
    }

    /**
     * 通过WindowManager获取
     *
     * @return 屏幕高度
     */
    open fun getHeightPixels(): Int {
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = resources.displayMetrics
        // Uses the same version split as getWidthPixels.
        return if (Build.VERSION.SDK_INT >= 30) {
            wm.currentWindowMetrics.bounds.height()
        } else {
            dm.heightPixels
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        /*调用System.gc()会通知JVM立即进行一次垃圾回收,而JVM立即执行的概率很小，所以基本不会立即执行垃圾回收的操作。*/
        System.gc()
        ActivityHelper.getInstance().removeActivity(this)  //销毁的时候移除当前Activity
        //关闭事件订阅
        EventBusHelper.getInstance().unregister(this)
    }

    open fun exitAppWithBack() {
        //判断2次点击事件时间
        val currentTime = System.currentTimeMillis()
        // A press within 2000 ms of the stored one exits. Otherwise the time is stored and the
        // hint is shown: presses at t and t+1500 ms exit, while presses at t and t+2500 ms show
        // the hint twice.
        if ((currentTime - exitTime) >= 2000L) {
            this.exitTime = currentTime
            Toast.makeText(this, "再次点击退出应用", Toast.LENGTH_SHORT).show()
        } else {
            this.exitApp()
        }
    }

    open fun exitApp() {
        // Finishes the activities ActivityHelper holds, which are added in onCreate and removed in
        // onDestroy.
        ActivityHelper.getInstance().finishAllActivity() //销毁所有Activity
    }

}
