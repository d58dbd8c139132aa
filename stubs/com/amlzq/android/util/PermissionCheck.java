package com.amlzq.android.util;

import android.content.pm.PackageManager;

/**
 * Stand-in for the amlzq utility library's PermissionCheck.
 */
public final class PermissionCheck {

    /**
     * True when the request had results and every one of them is granted.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
