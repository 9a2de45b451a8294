/*
 * d always forwards to Logger.d, while log writes to Android's info log only when Logger.DEBUG is
 * true.
 */
package com.dianping.util;

import android.util.Log;

/**
 * Debug logging of the image and video views; silent unless {@link Logger#DEBUG} is on.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        if (Logger.DEBUG) {
            Log.i(tag, msg);
        }
    }
}
