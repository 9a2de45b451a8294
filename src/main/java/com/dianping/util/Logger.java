/*
 * Writes tagged lines to logcat; d and debug print only while the public DEBUG flag is true, while
 * error always prints.
 */
package com.dianping.util;

import android.util.Log;

/**
 * Logcat output of the dianping libraries; debug lines only while {@link #DEBUG} is on.
 */
public final class Logger {
    public static boolean DEBUG = false;

    private Logger() {
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
