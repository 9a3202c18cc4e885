/*
 * Base activity that sets up shared behaviour in onCreate. It registers with the event bus, goes
 * full-screen with a light status bar, records itself with ActivityHelper and applies a text-size
 * theme from the saved font setting. onDestroy removes the ActivityHelper entry and the bus
 * registration. Main-thread bus messages with actions 273, 274 and 275 go to eventMessageOk,
 * eventMessageError and eventMessageCancel, which are empty until a subclass overrides them.
 * Toast, dp/sp conversion and window-size helpers are shared with subclasses.
 */
package com.torleria.forest.base;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.mengpeng.mphelper.ToastUtils;
import com.torleria.forest.R;
import com.torleria.forest.common.SettingManager;
import com.torleria.forest.helper.ActivityHelper;
import com.torleria.forest.helper.StatusBarUtils;
import com.torleria.forest.helper.StringHelper;
import com.torleria.forest.helper.event.EventBusHelper;
import com.torleria.forest.helper.event.EventMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseFragmentActivity extends FragmentActivity {

    public void eventMessageOk(EventMessage message) {}

    public void eventMessageCancel(EventMessage message) {}

    public void eventMessageError(EventMessage message) {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.getInstance().register(this);
        StatusBarUtils.fullScreen(this);
        StatusBarUtils.setStatusBarLightMode(this);
        ActivityHelper.getInstance().addActivity(this);
        // The theme is set here, after super.onCreate, so it only shapes views inflated
        // afterwards; a subclass should call setContentView after calling super.onCreate.
        initSetTextSize();
    }

    //初始化设置字体大小
    private void initSetTextSize() {
        int fontSize = SettingManager.getSettingFont();
        // 100 maps to textSize_0, and both 5 and 6 map to textSize_5. Values 4, 3 and 2 map to
        // their own styles. Any other value, including 0 and 1, falls to textSize_1.
        switch (fontSize) {
            //100 其他状态
            case 100:
                setTheme(R.style.textSize_0);
                break;
            case 6:
            case 5:
                //特大号
                setTheme(R.style.textSize_5);
                break;
            case 4:
                //加大
                setTheme(R.style.textSize_4);
                break;
            case 3:
                //中号
                setTheme(R.style.textSize_3);
                break;
            case 2:
                //小号
                setTheme(R.style.textSize_2);
                break;
            default:
                //标准
                setTheme(R.style.textSize_1);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventThread(EventMessage eventMessage) {
        switch (eventMessage.getEventAction()) {
            case 273:
                eventMessageOk(eventMessage);
                break;
            case 274:
                eventMessageError(eventMessage);
                break;
            case 275:
                eventMessageCancel(eventMessage);
                break;
            default:
                break;
        }
    }


    public void showToast(String msg) {
        // Null or empty text, as StringHelper.isEmpty judges it, shows nothing.
        if (StringHelper.isEmpty(msg)) {
            return;
        }
        try {
            ToastUtils.onDefaultWithoutIconShowToast(msg);
        }catch (Exception e) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToastLong(String msg) {
        if (StringHelper.isEmpty(msg)) {
            return;
        }
        try {
            // This is the same library call showToast makes, so the long duration applies only
            // when that call throws and the platform Toast fallback runs.
            ToastUtils.onDefaultWithoutIconShowToast(msg);
        }catch (Exception e) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // For example, 1.5dp at density 3 gives 4.5 + 0.5 = 5.0, cast to 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public float dp2px(int dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
     */
    public int sp2px(float spValue) {
        final float fontScale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
     */
    public float sp2px(int spValue) {
        final float fontScale = getResources().getDisplayMetrics().scaledDensity;
        return (spValue * fontScale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     */
    public int px2sp(float pxValue) {
        final float fontScale = getResources().getDisplayMetrics().scaledDensity;
        // Divides instead of multiplying: 42px at scaledDensity 3 gives 14 + 0.5 = 14.5, cast to
        // 14.
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 获取屏幕的宽度
     */
    public int getWidthPixels() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // From API 30 the size comes from the current window bounds. Older versions use the
        // resource DisplayMetrics, and wm is only used in the newer branch.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            return wm.getCurrentWindowMetrics().getBounds().width();
        }
        return dm.widthPixels;
    }

    /**
     * 获取屏幕的高度
     */
    public int getHeightPixels() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            return wm.getCurrentWindowMetrics().getBounds().height();
        }
        return dm.heightPixels;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only requests a collection; the runtime may ignore it, and the cleanup below runs either
        // way.
        System.gc();
        ActivityHelper.getInstance().removeActivity(this);
        EventBusHelper.getInstance().unregister(this);
    }
}
