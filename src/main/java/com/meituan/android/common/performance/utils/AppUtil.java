/*
 * Two static helpers: one reads the app's version name from the PackageManager, and one rounds a
 * double to two decimals with BigDecimal.
 */
package com.meituan.android.common.performance.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.math.BigDecimal;

public class AppUtil {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            // A missing package or a runtime failure gives "", never null.
            return "";
        }
    }

    /** Rounds to two decimals, e.g. 12.3456 gives 12.35. */
    public static double convert(double value) {
        // new BigDecimal(double) keeps the exact binary value before rounding. 2.675 is stored as
        // slightly less than 2.675, so it rounds to 2.67, not 2.68.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
