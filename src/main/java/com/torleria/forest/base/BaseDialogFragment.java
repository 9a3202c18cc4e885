package com.torleria.forest.base;

import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.mengpeng.mphelper.ToastUtils;
import com.torleria.forest.helper.StringHelper;

/**
 * Base for the app's dialogs: a full-screen, undimmed window in which each dialog draws its own
 * shade (at getAlphaBackground()) and sliding panel.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /** 背景遮罩透明度 */
    public float getAlphaBackground() {
        return 0.5f;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog or its window can be null, for example when the fragment is not shown as a
        // dialog, so sizing is skipped then.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Zero so the platform dim does not stack on the shade each dialog draws itself.
            window.setDimAmount(0f);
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

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public float dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // The 0.5 rounds when the caller casts to int: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0,
        // cast to 5.
        return dpValue * scale + 0.5f;
    }
}
