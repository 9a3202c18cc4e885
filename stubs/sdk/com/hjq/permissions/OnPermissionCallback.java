// Stand-in for XXPermissions' com.hjq.permissions.OnPermissionCallback: the answer to a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** all: every asked permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never: at least one was denied for good (no rationale may be shown any more). */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
