package com.torleria.forest.helper;

import android.content.Context;

/**
 * Measurements used by the custom widgets.
 */
public class WidgetHelper {

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }
}
