/*
 * isAllZero returns true only for a non-empty array whose every element is 0. Null, an empty
 * array, or {0, -1} all give false.
 */
package com.meituan.android.mtnb.system;

public final class PermissionUtils {

    PermissionUtils() {
    }

    public static boolean isAllZero(int[] grantResults) {
        if (grantResults == null || grantResults.length <= 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != 0) {
                return false;
            }
        }
        return true;
    }
}
