/*
 * Base class for fragments. A subclass supplies a layout id and an init hook. onCreateView
 * inflates the layout, registers the fragment with the shared event bus, then calls the hook with
 * the new view. Bus messages arrive on the main thread, and action 273 is forwarded to the
 * overridable eventMessageOk. onDestroy unregisters from the bus. The toast and unit helpers use
 * the host activity and the fragment's resources, so they need the fragment to be attached.
 */
package com.torleria.forest.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.mengpeng.mphelper.ToastUtils;
import com.torleria.forest.helper.StringHelper;
import com.torleria.forest.helper.event.EventBusHelper;
import com.torleria.forest.helper.event.EventMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {

    /**
     * Receives the freshly inflated view before onCreateView returns it, so child views can be
     * looked up and set up here; the view is not yet added to the container.
     */
    public abstract void onActivityCreateds(View view, Bundle savedInstanceState);

    public abstract int getLayoutId();

    public void eventMessageOk(EventMessage message) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // A layout id of 0 skips both inflation and bus registration and returns a blank View, so
        // such a fragment never reaches eventMessageOk.
        if (getLayoutId() != 0) {
            EventBusHelper.getInstance().register(this);
            View view = inflater.inflate(getLayoutId(), container, false);
            onActivityCreateds(view, savedInstanceState);
            return view;
        } else {
            return new View(requireActivity());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventThread(EventMessage eventMessage) {
        // Only action 273 is acted on here; every other action code is ignored.
        switch (eventMessage.getEventAction()) {
            case 273:
                eventMessageOk(eventMessage);
                break;
            default:
                break;
        }
    }

    public void showToast(String msg) {
        if (StringHelper.isEmpty(msg)) {
            return;
        }
        try {
            ToastUtils.onDefaultWithoutIconShowToast(msg);
        } catch (Exception e) {
            Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToastLong(String msg) {
        if (StringHelper.isEmpty(msg)) {
            return;
        }
        try {
            ToastUtils.onDefaultWithoutIconShowToast(msg);
        } catch (Exception e) {
            Toast.makeText(requireActivity(), msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, cast to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public float dp2px(int dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // This int overload adds the same 0.5 offset but never truncates: 10dp at density 2.75
        // returns 28.0f, and 10dp at density 2 returns 20.5f.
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
        return (int) (pxValue / fontScale + 0.5f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }
}
