package com.torleria.forest.helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.torleria.forest.MyApplication;

/**
 * Soft keyboard and clipboard helpers.
 */
public class InputMethodHelper {

    /**
     * Hides the soft keyboard shown for the view's window.
     */
    public static void hideInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Copies the text to the clipboard and says so.
     */
    public static void copy(String text) {
        Context context = MyApplication.getContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
    }
}
