package com.torleria.forest.helper;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Lets a multi-line EditText inside a ScrollView scroll its own text: while the finger is on an
 * EditText that can scroll, the parents may not take the touch.
 */
public class SolveEditTextScrollClash implements View.OnTouchListener {
    private final EditText mEditText;

    public SolveEditTextScrollClash(EditText editText) {
        mEditText = editText;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view == mEditText && (mEditText.canScrollVertically(1) || mEditText.canScrollVertically(-1))) {
            view.getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
        }
        return false;
    }
}
