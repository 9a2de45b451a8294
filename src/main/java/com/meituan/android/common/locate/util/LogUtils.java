/*
 * Logging helpers that write debug messages and warnings with a throwable under one shared tag.
 */
package com.meituan.android.common.locate.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "locate";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(Class<?> source, Throwable e) {
        Log.w(TAG, source.getSimpleName(), e);
    }
}
