/*
 * Thin wrapper over android.util.Log. d lines are written only after enable(true), while e lines
 * are always written. The flag is volatile, so enabling it on one thread takes effect everywhere.
 */
package com.meituan.android.common.performance.utils;

import android.util.Log;

/** Logging of the performance monitor; debug lines only while enabled. */
public class LogUtil {
    private static volatile boolean enabled;

    public static void enable(boolean enable) {
        enabled = enable;
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
