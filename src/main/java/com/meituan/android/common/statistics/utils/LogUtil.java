/*
 * Forwards error logs, with their throwable, unchanged to Android's Log.e.
 */
package com.meituan.android.common.statistics.utils;

import android.util.Log;

public class LogUtil {

    public static void e(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
