package com.torleria.forest.helper;

import android.Manifest;

/**
 * Permissions asked for together.
 */
public class PermissionGroup {

    public static class Group {
        public static final String[] STORAGE = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
