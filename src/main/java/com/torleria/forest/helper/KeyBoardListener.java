package com.torleria.forest.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Full-screen activities (StatusBarUtils.fullScreen) do not resize for the soft keyboard, so this
 * shrinks the activity's content view to the visible part of the window while the keyboard is up
 * and gives it back its own height when the keyboard goes.
 */
public class KeyBoardListener {
    private final Activity mActivity;
    private View mChildOfContent;
    private ViewGroup.LayoutParams mLayoutParams;
    private int mOriginalHeight;
    private int mUsableHeightPrevious;

    private KeyBoardListener(Activity activity) {
        mActivity = activity;
    }

    public static KeyBoardListener getInstance(Activity activity) {
        return new KeyBoardListener(activity);
    }

    public void init() {
        FrameLayout content = mActivity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mLayoutParams = mChildOfContent.getLayoutParams();
        mOriginalHeight = mLayoutParams.height;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        Rect rect = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(rect);
        int usableHeightNow = rect.bottom;
        if (usableHeightNow == mUsableHeightPrevious) return;
        int fullHeight = mChildOfContent.getRootView().getHeight();
        // A loss of more than a quarter of the window is taken to be the keyboard.
        mLayoutParams.height = fullHeight - usableHeightNow > fullHeight / 4 ? usableHeightNow : mOriginalHeight;
        mChildOfContent.requestLayout();
        mUsableHeightPrevious = usableHeightNow;
    }
}
