package com.torleria.forest.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * App package information.
 */
public class AppHelper {

    /**
     * The versionName of this app, or "" when the package cannot be read.
     */
    public static String getVerName(Context context) {
        try {
            // versionName itself is null when the manifest sets none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * True when the installed build is debuggable.
     */
    public static boolean isApkInDebug(Context context) {
        // Reads the installed flag, so it follows the build type, not whether a debugger is
        // attached.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
