// Stand-in for XXPermissions' com.hjq.permissions.Permission: the permission names used here.
package com.hjq.permissions;

/**
 * Holds just two of the many names the library defines.
 */
public final class Permission {

    public static final String CAMERA = "android.permission.CAMERA";
    public static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";

    private Permission() {
    }
}
