/*
 * Holds a process-wide debug flag. It is volatile, so a value set on one thread is seen by readers
 * on any other.
 */
package com.meituan.android.common.performance.utils;

/** In debug mode every report that is sent is logged with its body. */
public class HttpsUtil {
    private static volatile boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }
}
