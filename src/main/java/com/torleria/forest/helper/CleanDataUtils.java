package com.torleria.forest.helper;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of the app's cache directories (internal and external cache).
 */
public class CleanDataUtils {

    /**
     * Total size of both cache directories in megabytes, e.g. "1.25M" or "0M".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        // getExternalCacheDir can return null when external storage is unavailable; getFolderSize
        // counts that as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        // E.g. 1310720 bytes gives "1.25M", and 1572864 bytes gives "1.5M" once the trailing zero
        // is stripped.
        return new BigDecimal(size / 1024.0 / 1024.0).setScale(2, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString() + "M";
    }

    /**
     * Deletes everything inside both cache directories; the directories themselves stay.
     */
    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += getFolderSize(child);
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        if (dir == null) return;
        File[] children = dir.listFiles();
        // listFiles is null for a missing directory or an I/O error, and nothing is deleted then.
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) deleteChildren(child);
            // Subdirectories are emptied first because File.delete removes only empty ones; a
            // failed delete is ignored.
            child.delete();
        }
    }
}
